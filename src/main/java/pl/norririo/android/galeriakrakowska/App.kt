package pl.norririo.android.galeriakrakowska

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.featureUser.UserModule
import pl.norririo.treespot.magazine.module.MagazineModule

/**
 * The application: it gathers the app's components and starts Koin with their modules and the
 * modules that no component holds.
 */
class App : TreespotApplication() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(components.flatMap { it.modules })
            modules(MagazineModule())
            modules(UserModule())
        }
    }

    companion object {
        /**
         * The app's own components, then those the startup initializers registered.
         */
        val components: List<ApplicationComponent>
            get() = ApplicationComponents.components
    }
}
