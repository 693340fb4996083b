/*
 * Wires the navigation drawer layout: binds the given drawer view, keeps its button column clear
 * of the system window top inset, and routes each drawer button's click to the matching
 * AppNavigation call.
 */
package pl.norririo.treespot.commonUi.drawer

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding

internal class DrawerView(
    private val appNavigation: AppNavigation,
    val activity: FragmentActivity,
    private val openUserPanel: () -> Unit
) {

    /**
     * Expects a view whose layout matches LayoutDrawerBinding, since bind fails if the expected
     * child views are missing; each call binds anew and replaces the listeners set on that view
     * before.
     */
    fun initClicks(drawerView: ViewGroup) {
        val binding = LayoutDrawerBinding.bind(drawerView).apply {
            // Push the buttons below the system window top inset
            root.setOnApplyWindowInsetsListener { view, insets ->
                (buttonLayout.layoutParams as ViewGroup.MarginLayoutParams).run {
                    // The margin is assigned rather than added, so repeated inset dispatches don't
                    // stack; a 24 px inset gives 24 plus whatever dip(16) returns.
                    topMargin = insets.systemWindowInsetTop + activity.dip(16)
                    // Reassigning the params requests a new layout, which editing the fields alone
                    // would not do.
                    buttonLayout.layoutParams = this
                }
                // Insets are returned unconsumed so the root's children still receive them.
                insets
            }
        }
        // Each button maps to exactly one AppNavigation method.
        binding.mapButton.onClick {
            appNavigation.openPlan3D()
        }
        binding.carNavigatorButton.onClick {
            appNavigation.openMyCar()
        }
        binding.storesButton.onClick {
            appNavigation.openStoresAndServices()
        }
        binding.discountButton.onClick {
            appNavigation.openDiscounts()
        }
        binding.eventsButton.onClick {
            appNavigation.openEvents()
        }
        binding.newsButton.onClick {
            appNavigation.openNews()
        }
        binding.inspirationsMagazineButton.onClick {
            appNavigation.openInspirationsMagazine()
        }
        binding.wardrobeButton.onClick {
            appNavigation.openChangingRoomCollection()
        }
        binding.giftCardButton.onClick {
            appNavigation.openGiftCard()
        }
        binding.contactButton.onClick {
            appNavigation.openContact()
        }
        binding.settingsButton.onClick {
            appNavigation.openSettings()
        }

    }
}
