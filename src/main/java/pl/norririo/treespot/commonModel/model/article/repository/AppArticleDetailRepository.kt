/*
 * Declares one suspending lookup that turns an item id into the app's wrapper of an article's
 * detail.
 */
package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.treespot.commonModel.model.article.AppArticleDetail
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * The guide articles' details.
 */
interface AppArticleDetailRepository {
    suspend fun getArticleDetail(itemId: ItemId): AppArticleDetail
}
