/*
 * Wraps an Article, reading its id, name and photo from it on every access rather than storing
 * them.
 */
package pl.norririo.treespot.commonModel.model.article

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * A guide article as this app shows it.
 */
data class AppArticle(val article: Article) : IdentifiableEntity {
    val id: ItemId get() = article.itemId
    val name: String get() = article.name

    fun getPhoto(size: ImageSize, default: Photo): Photo = article.getPhoto(size, default)

    /**
     * Matches only another AppArticle with an equal id; entities of any other type never match.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = other is AppArticle && other.id == id
}
