package pl.norririo.framework.guide.backgroundTasks

import android.util.Log
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.treespot_database.synchronization.ContentServerClient
import pl.norririo.framework.treespot_database.synchronization.DatabaseSynchronizer

/**
 * Brings the guide's database up to the content server at [url]. A failure (server down, broken
 * answer) leaves the database as it was and is kept in [preferences] for the settings to show.
 */
class UpdateDatabaseTask(
    private val preferences: SynchronizationPreferences,
    private val url: String,
    private val force: Boolean = false
) : BackgroundTask {

    override suspend fun execute() {
        try {
            val result = DatabaseSynchronizer(ContentServerClient(url)).synchronize(force)
            Log.i(TAG, "database synchronisation: $result")
            preferences.lastSynchronizationError = ""
        } catch (exception: Exception) {
            Log.w(TAG, "database synchronisation failed", exception)
            preferences.lastSynchronizationError = exception.message ?: exception.javaClass.simpleName
        } finally {
            preferences.lastSynchronizationTime = System.currentTimeMillis()
        }
    }

    private companion object {
        const val TAG = "UpdateDatabaseTask"
    }
}
