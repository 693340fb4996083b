/*
 * Shows one shopping center article. It reads an item id from the fragment arguments and asks a
 * view model, scoped to the article detail navigation graph, to load it. It then renders each
 * non-null state the view model emits into the bound layout. Loading shows a progress indicator,
 * error hides it, and success fills in the name, description, photo and an optional related store
 * card. A window insets listener keeps the title's top margin in step with how far the app bar is
 * collapsed.
 */
package pl.norririo.android.galeriakrakowska.ui.shoppingCenter.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.FragmentShoppingCenterArticleDetailBinding
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentShoppingCenterArticle.detail.ShoppingCenterArticleDetailViewModel
import pl.norririo.treespot.componentShoppingCenterArticle.detail.viewData.ShoppingCenterArticleDetailViewState
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticleDetail
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store
import pl.norririo.treespot.treespotCommon.baseItem.setDescription
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class ShoppingCenterArticleDetailFragment : Fragment() {

    /**
     * onCreateView returns this binding's root, so the layout is inflated with the fragment's own
     * layoutInflater rather than the inflater passed to onCreateView.
     */
    private val viewBinding by lazyFragment { FragmentShoppingCenterArticleDetailBinding.inflate(layoutInflater) }
    // view model is scoped to the article detail navigation graph
    private val viewModel: ShoppingCenterArticleDetailViewModel by createViewModelLazy(
        ShoppingCenterArticleDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_shopping_center_article_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    /**
     * The navigation property below reads appNavigation from the parent activity's provider on
     * every access, not once.
     */
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    private val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation
    /**
     * Holds the offset listener currently attached, so the next insets pass can remove it before
     * adding a new one. Without this, every insets dispatch would stack another listener on the
     * app bar.
     */
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the arguments are missing or carry no item id, so this screen must
        // always be opened with one.
        val itemId = arguments?.getItemId()!!
        setupViewModel(itemId)

        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            offsetChangedListener?.let { viewBinding.shoppingCenterArticleDetailAppBarLayout.removeOnOffsetChangedListener(it) }
            val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                // moves the title below the status bar in proportion to how far the app bar is collapsed
                val factor = -verticalOffset.toDouble() / (appBarLayout.measuredHeight - viewBinding.name.measuredHeight)
                viewBinding.name.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = (insets.systemWindowInsetTop.times(factor)).toInt()
                }
            }
            offsetChangedListener = listener
            viewBinding.shoppingCenterArticleDetailAppBarLayout.addOnOffsetChangedListener(listener)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }

        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun setupViewModel(itemId: ItemId) {
        viewModel.loadArticle(itemId)
        // Null states are skipped. The observer is tied to the view lifecycle, so it stops when
        // the view is destroyed and is added again if the view is recreated.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) {
            renderViewState(it)
        }
    }

    private fun renderViewState(viewState: ShoppingCenterArticleDetailViewState) {
        val articleDetail = viewState.articleDetail
        // The branches are checked in order. A success flag with a null articleDetail falls
        // through to the error and loading checks. A state with none of the flags set leaves the
        // screen unchanged.
        when {
            viewState.showSuccess && articleDetail != null -> renderSuccess(articleDetail, viewState.store)
            viewState.showError -> renderError()
            viewState.showLoading -> renderLoading()
        }
    }

    private fun renderLoading() {
        viewBinding.progress.showView()
    }

    private fun renderError() {
        viewBinding.progress.hideView()
    }

    private fun renderSuccess(articleDetail: ShoppingCenterArticleDetail, store: Store?) {
        viewBinding.progress.hideView()
        viewBinding.name.text = articleDetail.name
        viewBinding.description.setDescription(articleDetail.description)
        viewBinding.shoppingCenterArticlePhoto.also {
            // The inline photo loads at LARGE size, and AppConstants.noPhoto is passed as the
            // fallback.
            articleDetail.getPhoto(ImageSize.LARGE, AppConstants.noPhoto)
                .load(requireContext())
                .loadInto(it)
            // A tap opens the gallery with this single photo at XXLARGE size and an empty
            // description.
            it.onClick {
                startGallery(
                    listOf(
                        PhotoWithDescription(
                            articleDetail.getPhoto(ImageSize.XXLARGE, AppConstants.noPhoto),
                            PhotoDescription("", "")
                        )
                    )
                )
            }
        }

        // Because renderSuccess can run again on later states, a null store explicitly hides both
        // the related store header and the card. This clears any store shown by an earlier state.
        store?.let { storeItem ->
            viewBinding.relatedStore.showView()
            viewBinding.storeView.showView()
            storeItem.getPhoto(ApplicationSettings.photoSize, AppConstants.noPhoto).load(requireContext())
                .loadInto(viewBinding.storeView.findViewById<ImageView>(R.id.store_photo))
            viewBinding.storeView.findViewById<TextView>(R.id.store_name).text = storeItem.name
            // The store number and level are formatted through string resources. The level is
            // converted to text first.
            viewBinding.storeView.findViewById<TextView>(R.id.store_number).text = getString(R.string.number, storeItem.code)
            viewBinding.storeView.findViewById<TextView>(R.id.store_level).text = getString(R.string.level, storeItem.level.toString())
            viewBinding.storeView.findViewById<View>(R.id.divider).hideView()
            // A tap navigates by the store's id through the activity-provided navigation.
            viewBinding.storeView.onClick {
                navigation.openStoreDetail(storeItem.id)
            }
        } ?: run {
            viewBinding.relatedStore.hideView()
            viewBinding.storeView.hideView()
        }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        // The gallery is shown with the fragment's context, so it must be called while the
        // fragment is attached, or requireContext throws.
        GalleryScreen(images).show(requireContext())
    }
}
