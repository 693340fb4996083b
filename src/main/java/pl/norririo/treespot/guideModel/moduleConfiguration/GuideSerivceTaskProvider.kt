package pl.norririo.treespot.guideModel.moduleConfiguration

import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.UpdateDatabaseTask

/**
 * The guide's work behind the service tasks: UPDATE_DATABASE_TASK updates the database from the
 * content server (forced when the flags carry TreespotTaskConstants.FLAG_FORCE).
 */
class GuideSerivceTaskProvider(private val preferences: SynchronizationPreferences) : CoreTreespotServiceTaskProvider {

    override fun getTask(taskName: String, flags: Int): BackgroundTask? =
        when (TreespotTaskConstants.from(taskName)) {
            TreespotTaskConstants.UPDATE_DATABASE_TASK ->
                UpdateDatabaseTask(preferences, Core.API_URL, force = flags and TreespotTaskConstants.FLAG_FORCE != 0)
            null -> null
        }
}
