package pl.norririo.android.galeriakrakowska

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.startup.Initializer
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.componentCategories.moduleConfiguration.ChangingRoomModule
import pl.norririo.treespot.componentEvent.EventsComponent
import pl.norririo.treespot.featureUser.UserModule
import pl.norririo.treespot.magazine.module.MagazineModule
import pl.norririo.treespot.guideModel.moduleConfiguration.GuideComponent
import pl.norririo.treespot.guideModel.moduleConfiguration.GuideDatabaseModule

/**
 * The application: it gathers the app's components and starts Koin with their modules and the
 * modules that no component holds.
 */
class App : TreespotApplication() {

    override fun onCreate() {
        super.onCreate()
        initializeStartupComponents()
        LanguageManager.applySavedLanguage(this)
        // The components say how they want the database made, then it is opened (its tables made).
        components.forEach { it.onDatabaseManagerCreation(this, Core.API_URL) }
        runBlocking { components.forEach { it.onDatabaseCreation() } }
        startKoin {
            androidContext(this@App)
            modules(components.flatMap { it.modules } + GuideDatabaseModule())
            modules(AppModule(), MagazineModule(), UserModule(), ChangingRoomModule())
        }
    }

    /**
     * The startup initializers the manifest lists register their components; where the system has
     * not run them before the application (no content provider started yet), they run here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun initializeStartupComponents() {
        val provider = ComponentName(this, InitializationProvider::class.java)
        val metaData = packageManager.getProviderInfo(provider, PackageManager.GET_META_DATA).metaData ?: return
        val initializer = AppInitializer.getInstance(this)
        metaData.keySet().filter { metaData.getString(it) == getString(androidx.startup.R.string.androidx_startup) }
            .forEach { initializer.initializeComponent(Class.forName(it) as Class<out Initializer<Any>>) }
    }

    companion object {
        /**
         * The app's own components, then those the startup initializers registered.
         */
        val components: List<ApplicationComponent>
            get() = listOf(GuideComponent, EventsComponent()) + ApplicationComponents.components
    }
}
