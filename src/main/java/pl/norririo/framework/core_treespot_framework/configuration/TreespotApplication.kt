package pl.norririo.framework.core_treespot_framework.configuration

import android.app.Application
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication

/**
 * The application base of the framework: it keeps the running application for the code that has
 * no context of its own.
 */
abstract class TreespotApplication : DatabaseApplication() {

    override fun onCreate() {
        application = this
        super.onCreate()
    }

    companion object {
        lateinit var application: Application

        val imageManager = ImageManager()

        /** Where the guide's content and images come from. */
        val baseUrl: String
            get() = Core.API_URL
    }
}
