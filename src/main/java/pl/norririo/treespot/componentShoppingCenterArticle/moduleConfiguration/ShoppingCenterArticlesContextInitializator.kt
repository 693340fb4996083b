/*
 * Registers the shopping center article feature with the application when androidx.startup runs
 * this initializer. The registered ApplicationComponent contributes only the Koin module from
 * ShoppingCenterArticlesModule, and it supplies no background tasks, no service task provider and
 * no start-up work. The empty dependencies list means startup runs this initializer without
 * waiting for any other initializer.
 */
package pl.norririo.treespot.componentShoppingCenterArticle.moduleConfiguration

import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

class ShoppingCenterArticlesContextInitializator : Initializer<Unit> {

    override fun create(context: Context) {
        registerComponent(context)
    }

    private fun registerComponent(context: Context) {
        val component = object : ApplicationComponent {
            // The getter calls ShoppingCenterArticlesModule() on every read, so each read builds a
            // new Module instance.
            override val modules: List<Module>
                get() = listOf(ShoppingCenterArticlesModule())

            override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = emptyList()

            override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? = null

            override fun initStartTasks(bundle: Bundle) {}
        }

        ApplicationComponents.registerComponent(component)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
