/*
 * Plugs the guide feature into the application framework through the ApplicationComponent
 * callbacks. It hands over its Koin module list. It builds the database manager from a single
 * configuration that holds the cache directory and three interferers, and it creates the database
 * through the same TreespotDatabaseManager. It also supplies the background tasks and the service
 * task provider, and it has no start-up tasks.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import android.app.Application
import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.guide.backgroundTasks.GuideTaskProvider
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.interferer.PlannerInterferer
import pl.norririo.framework.treespot_database.interferer.WardrobeCollectionInterferer
import pl.norririo.framework.treespot_database.interferer.WardrobeItemInterferer

object GuideComponent : ApplicationComponent {
    /**
     * GuideModule() is built once, when the object is first used.
     */
    override val modules: List<Module> = listOf(GuideModule())

    override suspend fun onDatabaseCreation() {
        TreespotDatabaseManager.createDatabase()
    }

    /**
     * The url argument is used only as the directory for cached images.
     */
    override fun onDatabaseManagerCreation(application: Application, url : String) {
        val cachedImagesDirectory = url
        val interferers = mutableListOf<DatabaseInterferer>(
            PlannerInterferer,
            WardrobeCollectionInterferer,
            WardrobeItemInterferer,
        )
        // Version, image directory and interferers go together into one configuration, which is
        // then passed as a one-element list.
        val configuration = DatabaseConfiguration(
            version = 42,
            cachedImagesDirectory = cachedImagesDirectory,
            interferers = interferers
        )
        val databaseManagerInitializator = DatabaseManagerInitializator(application,
            listOf(configuration))
        TreespotDatabaseManager.initialize(databaseManagerInitializator)
    }



    /**
     * extras is ignored, and every call returns tasks from a new GuideTaskProvider.
     */
    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> =
        GuideTaskProvider().getTasks()

    /**
     * Each call builds a new provider bound to the given preferences.
     */
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider =
        GuideSerivceTaskProvider(preferences)


    /**
     * This module runs nothing at start, and bundle is ignored.
     */
    override fun initStartTasks(bundle: Bundle) {}
}
