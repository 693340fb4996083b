/*
 * Registers the events feature with the application by contributing its Koin module only, with no
 * background tasks, no service task provider and no start-up work. Because modules is a getter,
 * each read builds a new list holding a fresh module from EventsModule().
 */
package pl.norririo.treespot.componentEvent

import android.os.Bundle

import org.koin.core.module.Module

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

internal class EventsComponent : ApplicationComponent {
    override val modules: List<Module> get() = listOf(EventsModule())

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = listOf()

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? {
        return null
    }

    override fun initStartTasks(bundle: Bundle) {}
}
