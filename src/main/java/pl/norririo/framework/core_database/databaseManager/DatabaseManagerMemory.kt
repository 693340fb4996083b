package pl.norririo.framework.core_database.databaseManager

import android.content.Context
import pl.norririo.library.android_shared_preferences_library.Preferences

/**
 * What the database manager remembers between runs: which version of the server's content the
 * database holds, when it was written and when the server was last asked.
 */
class DatabaseManagerMemory(context: Context) : Preferences("DATABASE_MANAGER_MEMORY", context), DatabaseUpdateTime {

    /** The server's version of the content the database holds; empty while it holds none. */
    var contentVersion: String by strPref(CONTENT_VERSION, "")

    /** The server's own modification time of that content (seconds since the epoch). */
    var contentModified: Long by longPref(CONTENT_MODIFIED, 0L)

    override var lastUpdateTime: Long by longPref(LAST_UPDATE_TIME, 0L)

    /** When the server was last asked for its version, whether or not anything changed. */
    var lastCheckTime: Long by longPref(LAST_CHECK_TIME, 0L)

    val hasContent: Boolean
        get() = contentVersion.isNotEmpty()

    /** Whether the server has not been asked for longer than [UPDATE_INTERVAL]. */
    fun isOutOfDate(now: Long = System.currentTimeMillis()): Boolean = now - lastCheckTime > UPDATE_INTERVAL

    /** Forgets the content, as when the tables were rebuilt empty. */
    fun forgetContent() {
        contentVersion = ""
        contentModified = 0L
        lastUpdateTime = 0L
        lastCheckTime = 0L
    }

    companion object {
        const val CONTENT_VERSION = "CONTENT_VERSION"
        const val CONTENT_MODIFIED = "CONTENT_MODIFIED"
        const val LAST_UPDATE_TIME = "LAST_UPDATE_TIME"
        const val LAST_CHECK_TIME = "LAST_CHECK_TIME"

        /** A day: a start after that asks the server again. */
        const val UPDATE_INTERVAL = 24L * 60 * 60 * 1000
    }
}
