/*
 * Shows a searchable list of service categories over a background image sized to the screen, and
 * routes row taps and search text to a view model scoped to the service-categories navigation
 * graph. The view model pushes back list states and one-off effects. The fragment renders each
 * state by replacing the list and toggling an empty-list view. It turns each effect into either a
 * navigation to the stores feature with a category id, or a launch of the 3D plan activity with a
 * sprite code.
 */
package pl.norririo.android.galeriakrakowska.ui.shoppingCenter.serviceCategory

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.FragmentServiceCategoryListBinding
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.framework.mall.extensions.withSpriteCode
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentPlan3D.activity.PlanActivity
import pl.norririo.treespot.componentStore.serviceCategory.ServiceCategoryListViewEffect
import pl.norririo.treespot.componentStore.serviceCategory.ServiceCategoryListViewModel
import pl.norririo.treespot.componentStore.serviceCategory.ServiceCategoryListViewState
import pl.norririo.treespot.componentStore.serviceCategory.recyclerView.StoreCategoryViewHolderManager
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.SpriteCode

class ServiceCategoryListFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentServiceCategoryListBinding.inflate(layoutInflater) }
    /**
     * Scoped to the R.id.feature_service_categories graph, so destinations inside that graph share
     * this instance while the graph stays on the back stack.
     */
    private val viewModel by navGraphViewModels<ServiceCategoryListViewModel>(R.id.feature_service_categories) {
        KoinViewModelFactory(null, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * Runs on every view creation, including a return from the back stack, so listeners, observers
     * and load() are set up again for each new view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        with(viewBinding.storeCategoryListRecyclerView) {
            initialize(StoreCategoryViewHolderManager(), LinearLayoutManager(requireContext()))
        }

        viewBinding.storeCategoryListRecyclerView.onRowClickedListener {
            viewModel.openDetail(it.id)
        }

        // Observers are bound to viewLifecycleOwner rather than the fragment, so they stop with
        // the view and do not pile up across view recreations.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::renderEffect)

        viewModel.load()


        prepareBottomAppBar()

        // The returned insets are not consumed, so child views still receive them. For example, a
        // 48 px top inset gives a padding of dip(8) + 48.
        viewBinding.root.setOnApplyWindowInsetsListener { view, insets ->
            viewBinding.storeCategoryListRecyclerView.setTopPadding(dip(8) + insets.systemWindowInsetTop)
            insets
        }

        //Wpisanie wysokości ekranu do zapytania
        val wm = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        // The window size in pixels, for example 1080 by 2220, is passed as x and y to build the
        // background image URL.
        Photo.Url(ApplicationPreferences().createUrlXY(size.x, size.y))
            .load(requireContext())
            .loadInto(viewBinding.backgroundImage)
    }

    private fun prepareBottomAppBar() {
        // Each query from the search action view is forwarded to viewModel.onQuery, which handles
        // the filtering.
        val searchView = viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_search).actionView as SearchView
        val searchViewFacade = SearchViewFacade(searchView) {
            viewModel.onQuery(it)
        }
        searchViewFacade.prepareSearchViewColor()

        // The drawer opens only when the hosting context implements DrawerMenuView. Otherwise the
        // tap does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    /**
     * Each state replaces the whole list, so a state with no categories, such as a search with no
     * matches, shows the empty-list view.
     */
    private fun renderViewState(viewState: ServiceCategoryListViewState) {
        val list = viewState.storeCategories.toMutableList()
        viewBinding.storeCategoryListRecyclerView.submitList(list)

        if (list.isEmpty()) {
            viewBinding.storeCategoriesEmptyList.showView()
        } else {
            viewBinding.storeCategoriesEmptyList.hideView()
        }
    }

    /**
     * Effect types other than these two are ignored.
     */
    private fun renderEffect(viewEffect: ServiceCategoryListViewEffect) {
        if (viewEffect is ServiceCategoryListViewEffect.OpenStores) {
            val arguments = Bundle().apply {
                putCategoryId(viewEffect.categoryId)
            }
            findNavController().navigate(R.id.action_storeCategoryFragment_to_feature_stores, arguments)
        } else if (viewEffect is ServiceCategoryListViewEffect.OpenPlan3D) {
            startPlan3DActivity(viewEffect.spriteCode)
        }

    }

    private fun startPlan3DActivity(spriteCode: SpriteCode) {
        val context = requireContext()
        // The Intent is started inside apply, after putExtras, so the activity always receives the
        // sprite code. requireContext throws if the fragment is detached.
        val arguments = Bundle().withSpriteCode(spriteCode.code)
        Intent(context, PlanActivity::class.java).apply {
            putExtras(arguments)
            context.startWithDefaultAnimation(this)
        }
    }



}
