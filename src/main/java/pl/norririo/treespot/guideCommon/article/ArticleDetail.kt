package pl.norririo.treespot.guideCommon.article

import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.Description
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * An article with everything its detail screen shows.
 */
data class ArticleDetail(
    val article: Article,
    val description: Description,
    val multimedia: List<ItemMultimedia>,
    val www: Www
)
