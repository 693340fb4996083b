package pl.norririo.framework.core_database.main

/**
 * How one part of the app wants the database made: the schema [version] (raising it rebuilds the
 * content tables), the address its images are read from, and the [interferers] that add tables of
 * their own.
 */
class DatabaseConfiguration(
    val version: Int,
    val cachedImagesDirectory: String,
    val interferers: List<DatabaseInterferer> = emptyList()
)
