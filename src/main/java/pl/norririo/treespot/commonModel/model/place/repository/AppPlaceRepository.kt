/*
 * Declares lookups of the guide's places: one by id, and a list from a raw SQL query.
 */
package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/**
 * The guide's places as this app shows them.
 */
interface AppPlaceRepository {
    /**
     * The result is nullable, so callers must handle getting no place.
     */
    suspend fun getPlace(id: ItemId): AppPlace?

    suspend fun getPlaces(sql: RawSql, requestInterferer: ((PrimitivesModifier) -> Unit)? = null): List<AppPlace>
}
