package pl.norririo.framework.core_treespot_framework.settings.cache

import android.content.Context
import pl.norririo.library.android_shared_preferences_library.Preferences

/**
 * What the synchronisation remembers between runs.
 */
class SynchronizationPreferences(context: Context) : Preferences("SYNCHRONIZATION_PREFERENCES", context) {

    /** When the last synchronisation ended, whether or not it succeeded (0 before the first). */
    var lastSynchronizationTime: Long by longPref(LAST_SYNCHRONIZATION_TIME, 0L)

    /** Why the last synchronisation failed; empty when it succeeded. */
    var lastSynchronizationError: String by strPref(LAST_SYNCHRONIZATION_ERROR, "")

    companion object {
        const val LAST_SYNCHRONIZATION_TIME = "LAST_SYNCHRONIZATION_TIME"
        const val LAST_SYNCHRONIZATION_ERROR = "LAST_SYNCHRONIZATION_ERROR"
    }
}
