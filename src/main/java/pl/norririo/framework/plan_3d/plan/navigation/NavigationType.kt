/*
 * Route target kinds; only CUSTOM carries extra data, a position string.
 */
package pl.norririo.framework.plan_3d.plan.navigation

sealed class NavigationType {
    object STORE : NavigationType()
    object CAR : NavigationType()
    object SPRITE : NavigationType()
    class CUSTOM(val position: String) : NavigationType()
}
