/*
 * Registers the store feature in the application's component registry when the androidx startup
 * library runs this initializer. The component contributes only its Koin module list, and each
 * read of that list builds a new StoreModule. It has no background tasks and no service task
 * provider, and its start tasks do nothing. dependencies is empty, so this initializer does not
 * wait for any other.
 */
package pl.norririo.treespot.componentStore.moduleConfiguration

import android.content.Context
import android.os.Bundle

import androidx.startup.Initializer

import org.koin.core.module.Module

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

internal class StoreContextInitializator : Initializer<Unit> {

    override fun create(context: Context) {
        val component = object : ApplicationComponent {

            override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = emptyList()
            override val modules: List<Module>
                get() = listOf(
                    StoreModule()
                )

            override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? = null
            override fun initStartTasks(bundle: Bundle) {}
        }

        ApplicationComponents.registerComponent(component)
    }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
