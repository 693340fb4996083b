package pl.norririo.treespot.guideCommon.shoppingCenter.article.repository

import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticleDetail

/**
 * The shopping-centre articles' details.
 */
interface ShoppingCenterArticleDetailRepository {
    /** The article's detail; throws NoSuchElementException when there is no such article. */
    suspend fun getArticleDetail(itemId: ItemId): ShoppingCenterArticleDetail
}
