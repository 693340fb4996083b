package pl.norririo.framework.core_database.databaseManager

/**
 * When the database's content was last written from the server (milliseconds since the epoch; 0
 * before the first time).
 */
interface DatabaseUpdateTime {
    val lastUpdateTime: Long
}
