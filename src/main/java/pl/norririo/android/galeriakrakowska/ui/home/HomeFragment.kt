/*
 * Home screen fragment that inflates fragment_home, starts a location cache load and wires eleven
 * buttons, each to one AppNavigation call. The navigation object comes from a provider obtained
 * through ParentActivityDelegate and is looked up again on every click.
 */
package pl.norririo.android.galeriakrakowska.ui.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class HomeFragment : Fragment(R.layout.fragment_home) {

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /**
     * A getter rather than a stored value, so each click reads whatever appNavigation the provider
     * holds at that moment instead of one captured when the listeners were set.
     */
    private val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    /**
     * Runs each time the fragment's view is created and after it exists, so listeners are bound to
     * the current view and view!! does not throw here.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Called before any listener is set, and again on every view creation, not only the first.
        LocationCacheLoader.loadWithoutPermission()

        view!!.findViewById<MaterialButton>(R.id.map_button).onClick {
            navigation.openPlan3D()
        }
        view!!.findViewById<MaterialButton>(R.id.car_navigator_button).onClick {
            navigation.openMyCar()
        }
        view!!.findViewById<MaterialButton>(R.id.stores_button).onClick {
            navigation.openStoresAndServices()
        }
        view!!.findViewById<MaterialButton>(R.id.discount_button).onClick {
            navigation.openDiscounts()
        }
        view!!.findViewById<MaterialButton>(R.id.intro_events).onClick {
            navigation.openEvents()
        }
        view!!.findViewById<MaterialButton>(R.id.news_button).onClick {
            navigation.openNews()
        }
        view!!.findViewById<MaterialButton>(R.id.inspirations_magazine_button).onClick {
            navigation.openInspirationsMagazine()
        }
        view!!.findViewById<MaterialButton>(R.id.wardrobe_button).onClick {
            navigation.openChangingRoomCollection()
        }
        view!!.findViewById<MaterialButton>(R.id.gift_card_button).onClick {
            navigation.openGiftCard()
        }
        view!!.findViewById<MaterialButton>(R.id.contact_button).onClick {
            navigation.openContact()
        }
        view!!.findViewById<MaterialButton>(R.id.settings_button).onClick {
            navigation.openSettings()
        }
    }
}
