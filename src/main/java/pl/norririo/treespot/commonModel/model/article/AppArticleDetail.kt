/*
 * Wraps an ArticleDetail and exposes its parts through getters that read the detail each time they
 * are called.
 */
package pl.norririo.treespot.commonModel.model.article

import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.Description
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * A guide article's detail as this app shows it.
 */
data class AppArticleDetail(val detail: ArticleDetail) {
    /**
     * Builds a new wrapper on each read, so compare results with equalsById or ==, not by
     * reference.
     */
    val article: AppArticle get() = AppArticle(detail.article)
    val name: String get() = detail.article.name
    val description: Description get() = detail.description
    val multimedia: List<ItemMultimedia> get() = detail.multimedia
    val www: Www get() = detail.www
}
