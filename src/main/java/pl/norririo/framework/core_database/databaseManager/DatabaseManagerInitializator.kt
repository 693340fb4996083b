package pl.norririo.framework.core_database.databaseManager

import android.app.Application
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_database.main.DatabaseOpenHelper
import pl.norririo.framework.core_database.main.DatabaseSchema

/**
 * Gathers what the app's parts want of the database and makes the helper that opens it: the
 * highest version asked for, and every interferer in the order the configurations list them.
 */
class DatabaseManagerInitializator(
    val application: Application,
    val configurations: List<DatabaseConfiguration>
) {
    val version: Int
        get() = configurations.maxOfOrNull { it.version } ?: 1

    val interferers: List<DatabaseInterferer>
        get() = configurations.flatMap { it.interferers }

    /** The image address of the first configuration that gives one. */
    val cachedImagesDirectory: String
        get() = configurations.firstOrNull { it.cachedImagesDirectory.isNotEmpty() }?.cachedImagesDirectory.orEmpty()

    fun createOpenHelper(name: String, schema: DatabaseSchema, onContentDropped: () -> Unit): DatabaseOpenHelper =
        DatabaseOpenHelper(application, name, version, schema, interferers, onContentDropped)
}
