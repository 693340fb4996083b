package pl.norririo.framework.core_treespot_framework.component

import android.app.Application
import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

/**
 * One part of the application: its Koin modules, the tasks it runs in the background and at start,
 * and its hooks into the database's creation.
 */
interface ApplicationComponent {
    val modules: List<Module>

    fun getBackgroundTasks(extras: Bundle): List<BackgroundTask>

    fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider?

    fun initStartTasks(bundle: Bundle)

    suspend fun onDatabaseCreation() {}

    fun onDatabaseManagerCreation(application: Application, url: String) {}
}
