package pl.norririo.framework.guide.backgroundTasks

import android.os.Bundle
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core.extensions.getServiceTasks
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.interferer.PlannerInterferer
import pl.norririo.framework.treespot_database.interferer.WardrobeCollectionInterferer
import pl.norririo.framework.treespot_database.interferer.WardrobeItemInterferer
import pl.norririo.treespot.guideModel.moduleConfiguration.GuideSerivceTaskProvider

/**
 * The guide's part of the app's start and of the background service, called the way App and
 * BackgroundTaskService call GuideComponent. GuideComponent itself is not in App.components yet (it
 * cannot compile while GuideModule's view models are missing), so its two database hooks and its
 * task providers are called here directly, with the same arguments it passes.
 */
object GuideStart {

    /** GuideComponent.onDatabaseManagerCreation, then GuideComponent.onDatabaseCreation. */
    fun createDatabase() = runBlocking {
        val application = RuntimeEnvironment.getApplication()
        val configuration = DatabaseConfiguration(
            version = 42,
            cachedImagesDirectory = runCatching { TreespotApplication.application.cacheDir.path }.getOrDefault(""),
            interferers = mutableListOf(PlannerInterferer, WardrobeCollectionInterferer, WardrobeItemInterferer)
        )
        TreespotDatabaseManager.initialize(DatabaseManagerInitializator(application, listOf(configuration)))
        TreespotDatabaseManager.createDatabase()
    }

    /**
     * What BackgroundTaskService does for GuideComponent with [extras]: the background tasks
     * (GuideTaskProvider), then the service tasks written in the bundle (GuideSerivceTaskProvider),
     * with BackgroundTaskEmitter telling it runs.
     */
    fun runBackgroundService(extras: Bundle) {
        TaskEmitter.BackgroundTaskEmitter.emit(true)
        shadowOf(Looper.getMainLooper()).idle()
        try {
            runBlocking {
                GuideTaskProvider().getTasks().forEach { it.execute() }
                val provider = GuideSerivceTaskProvider(SynchronizationPreferences(RuntimeEnvironment.getApplication()))
                extras.getServiceTasks().forEach { (name, flags) -> provider.getTask(name, flags)?.execute() }
            }
        } finally {
            TaskEmitter.BackgroundTaskEmitter.emit(false)
        }
    }
}
