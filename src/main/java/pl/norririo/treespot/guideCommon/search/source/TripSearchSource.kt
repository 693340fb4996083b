/*
 * Searches trips by loading every item of trip type in its simple form and then filtering by name
 * and limit in memory. The factory hands out fresh sources over one shared repository.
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
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

/**
 * Finds the guide's trips by name (in the current language).
 */
class TripSearchSource(private val tripRepository: TripRepository) : SearchSource {

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // The TYPE_TRIP filter keeps articles, events and places out of the results.
        val trips = tripRepository.getTrips(
            ItemSqlBuilder().withSimple().filterByType { FilterOption.EQ(it, ItemTable.TYPE_TRIP) }.buildSql()
        )
        // The whole result is loaded before the clause and limit narrow it, with no wrapping of
        // trips.
        return NameQueryFilter<SearchResult>(clause).filterLimit(trips.toMutableList(), limit)
    }

    class Factory(private val tripRepository: TripRepository) : SourceFactory {
        /**
         * A new source per call, all sharing tripRepository.
         */
        override fun create(): SearchSource = TripSearchSource(tripRepository)
    }
}
