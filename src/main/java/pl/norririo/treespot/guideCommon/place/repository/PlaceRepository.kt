package pl.norririo.treespot.guideCommon.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/**
 * The guide's places.
 */
interface PlaceRepository {
    suspend fun getPlace(id: ItemId): Place?

    /**
     * The places [sql] selects (built with ItemSqlBuilder().withAll()); [requestInterferer] may
     * narrow the request further (how many places at most, how many skipped).
     */
    suspend fun getPlaces(sql: RawSql, requestInterferer: ((PrimitivesModifier) -> Unit)? = null): List<Place>
}
