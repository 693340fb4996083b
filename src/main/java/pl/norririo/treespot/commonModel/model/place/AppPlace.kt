package pl.norririo.treespot.commonModel.model.place

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place

/**
 * A place of the guide as this app shows it.
 */
data class AppPlace(val place: Place) : IdentifiableEntity {
    val id: ItemId get() = place.itemId
    val name: String get() = place.name

    override fun equalsById(other: IdentifiableEntity): Boolean = other is AppPlace && other.id == id
}
