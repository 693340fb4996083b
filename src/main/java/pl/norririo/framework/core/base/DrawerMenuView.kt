package pl.norririo.framework.core.base

/**
 * A host that has the side menu.
 */
interface DrawerMenuView {
    fun openMenu()
    fun closeMenu()
}
