package pl.norririo.framework.guide.backgroundTasks

import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/**
 * The guide's work for the background service at the app's start: the database update, when the
 * database holds no content yet or the server has not been asked for a day.
 */
class GuideTaskProvider {

    fun getTasks(): List<BackgroundTask> {
        val memory = TreespotDatabaseManager.memory
        return if (!TreespotDatabaseManager.hasContent() || memory.isOutOfDate()) {
            listOf(UpdateDatabaseTask(SynchronizationPreferences(DatabaseApplication.application), Core.API_URL))
        } else {
            emptyList()
        }
    }
}
