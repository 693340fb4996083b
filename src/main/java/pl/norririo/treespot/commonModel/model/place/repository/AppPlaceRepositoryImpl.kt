/*
 * Adapts a PlaceRepository to AppPlaceRepository by wrapping each place it returns in an AppPlace.
 * Lookups and SQL queries pass straight through to the wrapped repository, with nothing cached or
 * filtered.
 */
package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class AppPlaceRepositoryImpl(private val placeRepository: PlaceRepository) : AppPlaceRepository {

    override suspend fun getPlace(id: ItemId): AppPlace? {
        // A place that is not found stays null and is not wrapped.
        return placeRepository.getPlace(id)?.let { AppPlace(it) }
    }

    override suspend fun getPlaces(
        sql: RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)?
    ): List<AppPlace> {
        return placeRepository.getPlaces(sql, requestInterferer).map { AppPlace(it) }
    }
}
