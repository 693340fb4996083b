/*
 * Shows the store categories as a searchable list with a bottom app bar and a full-screen
 * background photo. All wiring happens in onViewStateRestored: it sets up the RecyclerView and its
 * clicks, observes the view model's state, triggers load, and prepares the app bar and background.
 * Each state the view model emits goes through renderViewState, which submits the list and toggles
 * the empty-list view. Search text reaches the view model through SearchViewFacade.
 */
package pl.norririo.android.galeriakrakowska.ui.shoppingCenter.storeCategory

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.FragmentStoreCategoryListBinding
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentStore.serviceCategory.recyclerView.StoreCategoryViewHolderManager
import pl.norririo.treespot.componentStore.storeCategory.StoreCategoryListViewModel
import pl.norririo.treespot.componentStore.storeCategory.StoreCategoryListViewState
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class StoreCategoryListFragment : Fragment() {

    /**
     * The binding is inflated without a parent container, and onCreateView returns its root.
     */
    private val viewBinding by lazyFragment {
        FragmentStoreCategoryListBinding.inflate(layoutInflater)
    }
    // View model scoped to the store categories navigation graph
    private val viewModel by createViewModelLazy(
        StoreCategoryListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_store_categories).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * This runs every time the view is recreated, so the listeners and observer are registered
     * again and load is called again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        with(viewBinding) {

            storeCategoryListRecyclerView.initialize(
                StoreCategoryViewHolderManager(),
                LinearLayoutManager(requireContext())
            )
            // A tapped row passes its category id to the stores destination as an argument.
            storeCategoryListRecyclerView.onRowClickedListener { category ->
                val args = Bundle().also { it.putCategoryId(category.id) }
                findNavController().navigate(R.id.action_storeCategoryListFragment_to_feature_stores, args)
            }

            // The "all" entry navigates without arguments, so the stores destination receives no
            // category id.
            categoryAll.onClick {
                findNavController().navigate(R.id.action_storeCategoryListFragment_to_feature_stores)
            }

            // The observer is tied to viewLifecycleOwner, so it is removed when the view is
            // destroyed, not when the fragment is destroyed.
            viewModel.stateData.observeSkipNull(
                owner = viewLifecycleOwner,
                observer = ::renderViewState
            )

            viewModel.load()

            prepareBottomAppBar()

            // The top system inset becomes categoryAll's top padding, so a 24 px status bar gives
            // 24 px of padding. The insets are returned unchanged so other views still receive
            // them.
            root.setOnApplyWindowInsetsListener { _, windowInsets ->
                categoryAll.setTopPadding(windowInsets.systemWindowInsetTop)
                windowInsets
            }

            // The display size in pixels, for example 1080 x 1920, is passed as x and y to
            // createUrlXY so the background image URL matches the screen.
            val display = (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

            val size = Point()

            display.getSize(size)

            Photo.Url(ApplicationPreferences().createUrlXY(size.x, size.y))
                .load(requireContext())
                .loadInto(backgroundImage)
        }
    }

    /**
     * The navigation icon opens the drawer only when the hosting context implements
     * DrawerMenuView. Otherwise the click does nothing.
     */
    private fun prepareBottomAppBar() {
        (viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_search).actionView as SearchView)
            .run { SearchViewFacade(this) { viewModel.onQuery(it) } }
            .prepareSearchViewColor()

        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }

        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewState(viewState: StoreCategoryListViewState) {

        // The categories are copied into a mutable list before being submitted. An empty result
        // shows the empty-list view instead of leaving a blank screen.
        val list = viewState.storeCategories.toMutableList()
        viewBinding.storeCategoryListRecyclerView.submitList(list)

        if (list.isEmpty()) viewBinding.storeCategoriesEmptyList.showView()
        else viewBinding.storeCategoriesEmptyList.hideView()
    }
}
