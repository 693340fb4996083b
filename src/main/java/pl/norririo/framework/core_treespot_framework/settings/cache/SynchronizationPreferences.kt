package pl.norririo.framework.core_treespot_framework.settings.cache

import android.content.Context
import pl.norririo.library.android_shared_preferences_library.Preferences

/**
 * What the synchronisation remembers between runs.
 */
class SynchronizationPreferences(context: Context) : Preferences("SYNCHRONIZATION_PREFERENCES", context)
