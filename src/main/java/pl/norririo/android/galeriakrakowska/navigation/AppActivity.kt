/*
 * Hosts the navigation graph, a side drawer and a bottom-sheet user panel, and also acts as the QR
 * scanning activity. In onCreate it picks a theme from preferences and inflates the layout. While
 * the nav host is still on the empty start fragment, it routes to what the intent extras ask for:
 * first through a destination creator, otherwise through a plain destination id. The lazy
 * properties look up views and the nav controller on first use, so they work only after
 * setContentView. One UserPanelImplementation serves as both userPanel and port.
 */
package pl.norririo.android.galeriakrakowska.navigation

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.android.galeriakrakowska.navigation.appNav.InsideActivityAppNav
import pl.norririo.android.galeriakrakowska.navigation.appNav.OutsideActivityAppNav
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.destination.getDestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.library.view_utils_library.insets.Insets
import pl.norririo.library.view_utils_library.insets.InsetsProvider
import pl.norririo.library.view_utils_library.insets.ViewInsetsProvider
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.commonUi.drawer.DrawerView
import pl.norririo.treespot.featureUser.userPanel.UserPanel
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.treespotCommon.baseItem.Www
import pl.norririo.android.galeriakrakowska.R

class AppActivity : TreespotQrActivity(),
    AppNavigationProvider, InsetsProvider, DrawerMenuView, UserPanelProvider {

    private val userPanelViewModel: UserPanelViewModel by viewModel()

    /**
     * Built on first access, which happens in onCreate after the layout is set, so the bottom
     * sheet view exists.
     */
    private val userPanelImplementation: UserPanelImplementation by lazy {
        UserPanelImplementation(findViewById<FrameLayout>(R.id.bottomSheet), userPanelViewModel, lifecycleScope)
    }

    /**
     * The `!!` throws if the layout has no fragment with the nav_host_fragment id.
     */
    private val navigationController: NavController by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController()
    }

    private val viewInsetsProvider: ViewInsetsProvider by lazy {
        ViewInsetsProvider(findViewById<DrawerLayout>(R.id.app_root))
    }

    override val insetsLiveData: LiveData<Insets> by lazy { viewInsetsProvider }

    override val appNavigation: AppNavigation by lazy {
        // Navigation from inside the activity goes through the nav controller. A QR request opens
        // the scanner through openQrCodes.
        InsideActivityAppNav(navigationController, this) { openQrCodes() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so the inflated views pick it
        // up.
        if (ApplicationPreferences().highContrastEnabled) {
            setTheme(R.style.HighContrastTheme)
        } else {
            setTheme(R.style.ApplicationTheme)
        }
        findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app)
        // Routing happens only while the top destination is the empty placeholder.
        if (isOnStartPositon()) {
            navigate()
        }

        // The drawer uses the context-based navigation, unlike appNavigation. Its own callback
        // opens the user panel.
        val nav = OutsideActivityAppNav(this) { openQrCodes() }
        val drawerImplementation = DrawerView(nav, this) { userPanel.open() }
        drawerImplementation.initClicks(findViewById<ViewGroup>(R.id.layoutDrawer))

        userPanelImplementation.onStart(savedInstanceState)
    }

    /**
     * Falls back to the plain destination id when there is no creator or the creator returns no
     * destinations.
     */
    private fun navigate() {
        if (!navigateWithCreator())
            navigateToDestination()
    }

    /**
     * For example, if the creator yields [A, B], A replaces emptyAppFragment (popUpTo inclusive),
     * then B is pushed on top, so Back from B returns to A and not to the placeholder.
     */
    private fun navigateWithCreator(): Boolean  {
        val destinationCreator = intent.extras?.getDestinationCreator() ?: return false
        val destinations = destinationCreator.navigate()
        destinations.forEachIndexed { index, destination ->
            if (index == 0) {
                navigationController.navigate(destination.id, destination.bundle, NavOptions.Builder()
                    .setPopUpTo(R.id.emptyAppFragment, true)
                    .build())
            } else {
                navigationController.navigate(destination.id, destination.bundle)
            }
        }
        // An empty list returns false, so navigate() then tries the plain destination.
        return destinations.isNotEmpty()
    }

    private fun navigateToDestination() {
        val destination = getDestination()
        if (checkIfShouldNavigateToDestination(destination)) {
            // All intent extras are passed on as the destination's arguments.
            val arguments = intent.extras
            navigationController.navigate(
                destination,
                arguments,
                NavOptions.Builder()
                    .setPopUpTo(R.id.emptyAppFragment, true)
                    .build()
            )
        }
    }

    /**
     * Throws IllegalArgumentException when the intent has no extras or no destination can be read
     * from them.
     */
    private fun getDestination(): Int = intent?.extras?.getNavigationDestination()
        ?: throw IllegalArgumentException("This activity have to be started with navigation destination")

    private fun checkIfShouldNavigateToDestination(destination: Int?): Boolean =
        destination != null && destination != -1


    /**
     * Handles scanned codes. An unknown code or a missing camera permission shows a toast,
     * articles open in-app, and websites open in a browser.
     */
    override val listener: TreespotQrListener = object : TreespotQrListener {
        override fun unknownCode(code: TreespotCode) = toast(R.string.error_occurred)

        override fun noCameraPermission() = toast(R.string.msg_require_camera)

        // The cast works only when the ItemId is also an Id.
        override fun openArticleDetail(itemId: ItemId) = appNavigation.openArticleDetail(itemId as Id)

        // Event, place and trip codes are accepted but do nothing.
        override fun openEventDetail(itemId: ItemId) {}

        override fun openPlaceDetail(itemId: ItemId) {}

        override fun openTripDetail(itemId: ItemId){}

        override fun openWebsite(www: Www) = www.openInBrowser(this@AppActivity)

    }

    fun isOnStartPositon(): Boolean {
        // This is null before the graph has a current destination, and the method then returns
        // false.
        val currentTopMostDestinationId = navigationController.currentDestination?.id
        return currentTopMostDestinationId != null && currentTopMostDestinationId == R.id.emptyAppFragment
    }

    override fun openMenu() {
        // The drawer opens from the start edge with animation. closeMenu mirrors this.
        findViewById<DrawerLayout>(R.id.app_root).openDrawer(GravityCompat.START, true)
    }

    override fun closeMenu() {
        findViewById<DrawerLayout>(R.id.app_root).closeDrawer(GravityCompat.START, true)
    }

    override val userPanel: UserPanel
        get() = userPanelImplementation

    override val port: UserPanelPort
        get() = userPanelImplementation
}
