/*
 * Registers the 3D plan feature with the app's component registry at startup. androidx.startup
 * calls create, which builds an ApplicationComponent that exposes only the Koin module from
 * Plan3DModule and hands it to ApplicationComponents. The component supplies no background tasks,
 * no service task provider and no start-up work.
 */
package pl.norririo.treespot.componentPlan3D.moduleConfiguration

import android.content.Context
import android.os.Bundle

import androidx.startup.Initializer

import org.koin.core.module.Module

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

internal class Plan3DContextInitializator : Initializer<Unit> {

    override fun create(context: Context) {

        val component: ApplicationComponent = object : ApplicationComponent {

            // Each access builds a new Module, because Plan3DModule.invoke runs the module builder
            // on every call.
            override val modules: List<Module>
                get() = listOf(Plan3DModule.invoke())

            override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
                return listOf()
            }

            override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? {
                return null
            }

            override fun initStartTasks(bundle: Bundle) {
            }
        }

        ApplicationComponents.registerComponent(component)
    }

    /**
     * No dependencies are declared, so androidx.startup does not have to run any other initializer
     * before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }
}
