package pl.norririo.android.galeriakrakowska.ui.guide.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.FragmentArticleDetailBinding
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.model.article.AppArticleDetail
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewModel
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewState
import pl.norririo.treespot.treespotCommon.baseItem.setDescription
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen

/**
 * One guide article (such as the gift card's): its name, photos and description. The arguments
 * carry the article's ItemId.
 */
class ArticleDetailFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentArticleDetailBinding.inflate(layoutInflater) }
    private val viewModel: ArticleDetailViewModel by navGraphViewModel(R.id.feature_article_detail)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadArticle(requireArguments().getItemId()!!)
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)

        viewBinding.bottomAppBar.setNavigationOnClickListener { (context as? DrawerMenuView)?.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewState(viewState: ArticleDetailViewState) {
        val articleDetail = viewState.articleDetail
        when {
            viewState.showSuccess && articleDetail != null -> renderSuccess(articleDetail)
            viewState.showError -> renderError()
            viewState.showLoading -> viewBinding.progress.showView()
        }
    }

    /** The article cannot be shown: the screen says so. */
    private fun renderError() {
        viewBinding.progress.hideView()
        viewBinding.name.text = getString(R.string.article_not_found)
        viewBinding.description.text = ""
    }

    private fun renderSuccess(articleDetail: AppArticleDetail) {
        viewBinding.progress.hideView()
        viewBinding.name.text = articleDetail.name
        viewBinding.description.setDescription(articleDetail.description)
        renderPhotos(articleDetail)
    }

    /** The article's gallery in the pager at the top; a tap opens it full screen. */
    private fun renderPhotos(articleDetail: AppArticleDetail) {
        val images = articleDetail.multimedia.filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto>()
            .map { it.getWithDescription(ImageSize.LARGE) }
        if (images.isEmpty()) return
        val pager = PagerBuilder()
            .setScrollable(true, PHOTO_INTERVAL_MILLIS)
            .setPlaceholder(R.drawable.no_photo)
            .build()
        pager.load(images.map { it.photo })
        pager.setOnItemClick { GalleryScreen(images).show(requireContext()) }
        childFragmentManager.beginTransaction()
            .replace(viewBinding.articlePhotoPagerContainer.id, pager)
            .commit()
    }

    private companion object {
        const val PHOTO_INTERVAL_MILLIS = 5000L
    }
}
