package pl.norririo.framework.core_database

import android.app.Application
import pl.norririo.framework.treespot_database.GuideDatabaseSettings

/**
 * The application as the database layer sees it.
 */
abstract class DatabaseApplication : Application() {

    override fun onCreate() {
        application = this
        super.onCreate()
    }

    companion object {
        lateinit var application: Application

        /** The database structure's defaults, which GuideApplicationDatabaseSettings keeps until changed. */
        var settings: GuideDatabaseSettings = GuideDatabaseSettings.Defaults()
    }
}
