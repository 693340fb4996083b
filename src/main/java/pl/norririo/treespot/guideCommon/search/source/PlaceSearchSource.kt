/*
 * Searches places by loading every item of place type with the full column set and then filtering
 * by name and limit in memory. The factory hands out fresh sources over one shared repository.
 */
package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.framework.treespot_database.sqlBuilder.treespot.ItemSqlBuilder
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemTable
import pl.norririo.library.searchLibrary.filter.NameQueryFilter
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository

/**
 * Finds the guide's places by name (in the current language).
 */
class PlaceSearchSource(private val placeRepository: PlaceRepository) : SearchSource {

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // withAll follows PlaceRepository's contract. No requestInterferer is passed, so nothing
        // caps the rows read.
        val places = placeRepository.getPlaces(
            ItemSqlBuilder().withAll().filterByType { FilterOption.EQ(it, ItemTable.TYPE_PLACE) }.buildSql()
        )
        // Place is itself a SearchResult, so the list goes to the filter without wrapping.
        return NameQueryFilter<SearchResult>(clause).filterLimit(places.toMutableList(), limit)
    }

    class Factory(private val placeRepository: PlaceRepository) : SourceFactory {
        /**
         * A new source per call, all sharing placeRepository.
         */
        override fun create(): SearchSource = PlaceSearchSource(placeRepository)
    }
}
