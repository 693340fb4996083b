/*
 * Holds the list screen state: status flags, the articles currently shown in article, and the
 * unfiltered fullArticles used for searching.
 */
package pl.norririo.treespot.componentShoppingCenterArticle.list.viewData

import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticle

data class ShoppingCenterArticleListViewState(
    val showSuccess : Boolean = false,
    val showError : Boolean = false,
    val showLoading : Boolean = true,
    val article: List<ShoppingCenterArticle> = listOf(),
    val fullArticles: List<ShoppingCenterArticle> = listOf()
)
