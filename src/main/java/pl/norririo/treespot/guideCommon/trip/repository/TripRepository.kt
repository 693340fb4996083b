package pl.norririo.treespot.guideCommon.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.trip.Trip

/**
 * The guide's trips.
 */
interface TripRepository {
    /** The trips [sql] selects (built with ItemSqlBuilder().withSimple()). */
    suspend fun getTrips(sql: RawSql): List<Trip>
}
