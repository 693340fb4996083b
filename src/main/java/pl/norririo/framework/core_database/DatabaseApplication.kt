package pl.norririo.framework.core_database

import android.app.Application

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
    }
}
