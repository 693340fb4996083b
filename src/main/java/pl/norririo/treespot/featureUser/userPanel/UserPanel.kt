package pl.norririo.treespot.featureUser.userPanel

/**
 * The user's panel (account or sign-up) that slides up over a screen.
 */
interface UserPanel {
    fun open()
}

/**
 * What the panel's screens tell their host.
 */
interface UserPanelPort

/**
 * A host (an activity) that has the user's panel.
 */
interface UserPanelProvider {
    val userPanel: UserPanel
    val port: UserPanelPort
}
