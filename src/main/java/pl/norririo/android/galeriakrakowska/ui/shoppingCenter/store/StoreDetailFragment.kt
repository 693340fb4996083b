/*
 * Shows the detail screen for one store, whose id comes from the fragment arguments and is passed
 * to the view model, which emits states through stateData. A successful state fills the name,
 * number, level, description, logo and photo, an info pager with phone and website actions, and a
 * horizontal list of related articles. A window-insets listener re-registers an app bar offset
 * listener that pushes the store name down by the top inset as the bar collapses. Clicks open the
 * drawer menu, PlanActivity with the store id, a gallery of the full-size photo, or article detail
 * navigation.
 */
package pl.norririo.android.galeriakrakowska.ui.shoppingCenter.store

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.FragmentStoreDetailBinding
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.openBrowser
import pl.norririo.library.android_utils_library.openDialer
import pl.norririo.library.info_pager_library.InfoItem
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentPlan3D.activity.PlanActivity
import pl.norririo.treespot.componentShoppingCenterArticle.list.thumbnail.ThumbnailShoppingCenterArticleViewHolderManager
import pl.norririo.treespot.componentStore.detail.StoreDetailViewModel
import pl.norririo.treespot.componentStore.detail.viewData.StoreDetailViewState
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticle
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreDetail
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import pl.norririo.treespot.guideCommon.shoppingCenter.store.getStoreId
import pl.norririo.treespot.guideCommon.shoppingCenter.store.putStoreId
import pl.norririo.treespot.treespotCommon.baseItem.setDescription
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class StoreDetailFragment : Fragment() {

    /**
     * Inflated lazily from the fragment's own layoutInflater, so onCreateView ignores the given
     * container and returns this binding's root.
     */
    private val viewBinding: FragmentStoreDetailBinding by lazyFragment { FragmentStoreDetailBinding.inflate(layoutInflater) }

    /**
     * Obtained through navGraphViewModel for the R.id.feature_store_detail graph rather than per
     * fragment.
     */
    private val viewModel: StoreDetailViewModel by navGraphViewModel(R.id.feature_store_detail)

    /**
     * Keeps the listener currently attached to the app bar so each insets pass can remove it
     * before adding a new one; otherwise listeners would pile up, one per insets dispatch.
     */
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Precondition: the arguments must carry a store id, or the non-null assertion throws.
        val storeId = arguments?.getStoreId()!!
        // Must run in onViewCreated because observing uses viewLifecycleOwner, which only exists
        // once the view does.
        setupViewModel(storeId)

        // The offset listener is rebuilt here because it captures these insets, and the top inset
        // is only known once insets arrive.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            offsetChangedListener?.let { viewBinding.storeDetailAppBarLayout.removeOnOffsetChangedListener(it) }
            val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                        // verticalOffset is zero or negative; turn it into a positive collapse fraction
                        val percentage: Double = (verticalOffset.toDouble() / (appBarLayout.measuredHeight - viewBinding.storeName.measuredHeight)) * -1
                        // Example: app bar 600 px, name 100 px, offset -250 gives 250 / 500 = 0.5,
                        // so a top inset of 80 gives a 40 px margin; fully collapsed (-500) gives
                        // the full 80.
                        viewBinding.storeName.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = (insets.systemWindowInsetTop * percentage).toInt()
                        }
                    }
            offsetChangedListener = listener
            viewBinding.storeDetailAppBarLayout.addOnOffsetChangedListener(listener)
            // Returns the insets as received.
            insets
        }

        // Horizontal and not reversed, so articles read left to right.
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        viewBinding.articleListRecyclerView.initialize(
                viewHolderManager = ThumbnailShoppingCenterArticleViewHolderManager(),
                layoutManager = layoutManager,
        )
        // Each row click carries only the article id to the destination.
        viewBinding.articleListRecyclerView.onRowClickedListener { row: ShoppingCenterArticle ->
            val data = Bundle().putItemId(row.id)
            findNavController().navigate(R.id.action_storeDetailFragment_to_feature_shopping_center_article_detail, data)
        }

        prepareBottomAppBar()

        // Uses the storeId read from the arguments above, so the plan opens for the same store
        // shown here.
        viewBinding.navigateToStore.onClick {
            val context = requireContext()
            val data = Bundle().putStoreId(storeId)
            val intent = Intent(context, PlanActivity::class.java)
            intent.putExtras(data)
            context.startWithDefaultAnimation(intent)
        }
    }

    private fun prepareBottomAppBar() {
        // Opens the menu only when the hosting context implements DrawerMenuView; otherwise the
        // tap does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun setupViewModel(storeId: StoreId) {
        viewModel.loadStore(storeId)
        // Null states are skipped, and the observer is bound to the view lifecycle, so it stops
        // when the view is destroyed.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
    }

    private fun renderViewState(viewState: StoreDetailViewState) {
        val storeDetail = viewState.storeDetail
        // Order matters: success wins only with a non-null storeDetail; a success state without
        // one falls through to the error and loading checks, and if none match the screen is left
        // as it is.
        when {
            viewState.showSuccess && storeDetail != null -> renderSuccess(storeDetail, viewState.articles)
            viewState.showError -> renderError()
            viewState.showLoading -> renderLoading()
        }
    }

    private fun renderLoading() {
        viewBinding.progress.showView()
    }

    /**
     * An error only hides the progress indicator; no message is shown.
     */
    private fun renderError() {
        viewBinding.progress.hideView()
    }

    private fun renderSuccess(storeDetail: StoreDetail, articles: List<ShoppingCenterArticle>) {
        viewBinding.progress.hideView()

        viewBinding.storeName.text = storeDetail.name
        viewBinding.storeNumber.text = getString(R.string.number, storeDetail.code)
        // The level is turned into a string before formatting into the level resource, unlike the
        // code passed to the number resource.
        viewBinding.storeLevel.text = getString(R.string.level, storeDetail.level.toString())
        viewBinding.description.setDescription(storeDetail.description)

        storeDetail.getLogo(ImageSize.LARGE)
                .load(requireContext())
                .loadInto(viewBinding.storeLogo)

        // AppConstants.noPhoto is passed along with the size, for the store's photo lookup.
        storeDetail.getPhoto(ImageSize.LARGE, AppConstants.noPhoto)
                .load(requireContext())
                .loadInto(viewBinding.storePhoto)

        // The gallery gets one photo requested at XXLARGE, larger than the LARGE image displayed,
        // with empty description fields.
        viewBinding.storePhoto.onClick {
            startGallery(
                    listOf(
                            PhotoWithDescription(storeDetail.getPhoto(ImageSize.XXLARGE, AppConstants.noPhoto), PhotoDescription("", ""))
                    )
            )
        }

        loadInfoPagerItems(storeDetail)

        prepareArticles(articles)
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        val screen = GalleryScreen(images)
        screen.show(requireContext())
    }

    private fun loadInfoPagerItems(storeDetail: StoreDetail) {
        val infoItems: MutableList<InfoItem> = ArrayList()

        // Touch is enabled only for a non-empty phone, so an empty number never reaches the
        // dialer.
        val number = storeDetail.phone
        infoItems.add(
                InfoItem(
                        drawableRes = R.drawable.ic_phone,
                        text = requireContext().getString(R.string.call),
                        data = number,

                        enableTouch = number.isNotEmpty(),
                        { requireContext().openDialer(number) }
                )
        )

        val www = storeDetail.www
        infoItems.add(
                InfoItem(
                        drawableRes = R.drawable.ic_www,
                        text = requireContext().getString(R.string.visit),
                        data = www,

                        enableTouch = www.isNotEmpty(),
                        { requireContext().openBrowser(www) }
                )
        )

        // The item layout is set before the items are handed over.
        viewBinding.itemInfoPager.setItemLayout(R.layout.store_item_layout)
        viewBinding.itemInfoPager.setInfoItems(infoItems, storeDetail)
    }

    private fun prepareArticles(articles: List<ShoppingCenterArticle>) {
        when {
            articles.isNotEmpty() -> {
                viewBinding.relatedArticles.showView()
                // Example: three articles give the discounts text followed by " (3)".
                viewBinding.relatedArticles.text = getString(R.string.discounts) + " (" + articles.size + ")"
            }
            else -> viewBinding.relatedArticles.hideView()
        }
        // Submitted even when empty, so rows from an earlier state are cleared; a mutable copy is
        // passed, not the list from the view state.
        viewBinding.articleListRecyclerView.submitList(articles.toMutableList())
    }
}
