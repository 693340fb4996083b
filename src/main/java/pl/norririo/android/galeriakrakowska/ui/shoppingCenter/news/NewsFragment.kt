/*
 * Shows a news screen with an articles tile plus three optional tiles for newly opened stores, new
 * collections and new brands. The view model lives in the feature_news graph's store, so the
 * screens in that graph share it. Once view state is restored, the fragment observes the view
 * model's state, asks it to load, and wires the articles tile to the activity-supplied navigation.
 * Each state emission sets the visibility of the three optional tiles and reattaches their click
 * handlers, which navigate within the local graph with arguments.
 */
package pl.norririo.android.galeriakrakowska.ui.shoppingCenter.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.FragmentNewsBinding
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideModel.shoppingCenter.NewsViewModel
import pl.norririo.treespot.guideModel.shoppingCenter.NewsViewState

class NewsFragment : Fragment() {

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    /**
     * Custom getter, so appNavigation is read from the provider on each access rather than
     * captured once.
     */
    private val navigation get() = appNavigationProvider.appNavigation

    private val viewBinding by lazyFragment { FragmentNewsBinding.inflate(layoutInflater) }

    // Scoped to the feature_news navigation graph, created through Koin
    private val viewModel by createViewModelLazy(
        NewsViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_news).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by the base call is ignored, and the binding's root becomes this
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Tied to viewLifecycleOwner, so the observer is removed with the view and added again the
        // next time the view is created.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        // Runs on every view restoration, including a return from a destination reached through
        // one of the tiles.
        viewModel.load()

        viewBinding.layoutNews.root.onClick { navigation.openArticles() }
    }

    private fun renderViewState(viewState: NewsViewState) {

        viewBinding.layoutNewShops.root.setVisibilityBoolean(viewState.showNewlyOpenStores)
        // The listener is set again on every render, and the stores destination receives
        // NEWLY_OPEN set to true.
        viewBinding.layoutNewShops.root.onClick {
            findNavController().navigate(
                R.id.action_newsFragment_to_feature_stores,
                Bundle().apply { putBoolean("NEWLY_OPEN", true) }
            )
        }

        viewBinding.layoutNewCollections.root.setVisibilityBoolean(viewState.showNewCollections)
        viewBinding.layoutNewCollections.root.onClick {
            // This tile and the brands tile use the same action and differ only in the category id
            // they put in the bundle.
            findNavController().navigate(
                R.id.action_newsFragment_to_feature_shopping_center_articles,
                Bundle().apply { putCategoryId(AppConstants.getNewCollectionsCategoryId()) }
            )
        }

        viewBinding.layoutNewBrands.root.setVisibilityBoolean(viewState.showNewBrands)
        viewBinding.layoutNewBrands.root.onClick {
            findNavController().navigate(
                R.id.action_newsFragment_to_feature_shopping_center_articles,
                Bundle().apply { putCategoryId(AppConstants.getNewBrandsCategoryId()) }
            )
        }
    }
}
