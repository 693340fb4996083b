package pl.norririo.android.galeriakrakowska.ui.guide.article

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.guideUi.databinding.RowArticleBinding

/**
 * The rows of the article list: the article's photo and name.
 */
class AppArticleViewHolderManager : ViewHolderManager<AppArticle>() {

    override fun getType(item: AppArticle, position: Int): Int = 0

    override fun createViewHolder(viewType: Int, parent: ViewGroup, layoutInflater: LayoutInflater): BaseViewHolder<AppArticle> =
        AppArticleViewHolder(RowArticleBinding.inflate(layoutInflater, parent, false))

    private class AppArticleViewHolder(private val binding: RowArticleBinding) : BaseViewHolder<AppArticle>(binding.root) {
        override fun bind(position: Int, entity: AppArticle) {
            binding.itemName.text = entity.name
            entity.getPhoto(ApplicationSettings.photoSize, AppConstants.noPhoto)
                .load(binding.itemImage)
                .loadInto(binding.itemImage)
        }
    }
}
