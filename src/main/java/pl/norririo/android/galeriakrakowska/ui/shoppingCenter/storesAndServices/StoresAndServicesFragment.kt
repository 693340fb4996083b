/*
 * Shows the stores-and-services screen: tapping shops or services navigates to a different
 * store-category destination, and the bottom app bar's navigation button opens the host's drawer
 * menu. Click handlers and bar setup are wired in onViewStateRestored, which runs after
 * onCreateView has returned the inflated binding root.
 */
package pl.norririo.android.galeriakrakowska.ui.shoppingCenter.storesAndServices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.FragmentStoresAndServicesBinding
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonUi.prepareColor

class StoresAndServicesFragment : Fragment(){

    private val viewBinding by lazyFragment {
        FragmentStoresAndServicesBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflater passed in is not used; the root comes from the binding, which is built from
        // the fragment's own layoutInflater.
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        with(viewBinding){
            shops.onClick {
                findNavController().navigate(R.id.action_storesAndServicesFragment_to_feature_store_categories2)
            }
            services.onClick {
                findNavController().navigate(R.id.action_storesAndServicesFragment_to_feature_store_categories)
            }
        }
        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.apply {
                openMenu()
            }
        }
        viewBinding.bottomAppBar.prepareColor()
    }
}
