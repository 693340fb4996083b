package pl.norririo.framework.treespot_database

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collect

/**
 * The database's updates: each gives the time new content was written. Collecting never ends by
 * itself; it stops with the collecting coroutine.
 */
class DatabaseUpdates internal constructor(private val updates: SharedFlow<Long>) {

    /** Calls [action] with the update time of each update from now on. */
    suspend fun collect(action: suspend (Long) -> Unit) {
        updates.collect { action(it) }
    }

    fun asFlow(): Flow<Long> = updates
}
