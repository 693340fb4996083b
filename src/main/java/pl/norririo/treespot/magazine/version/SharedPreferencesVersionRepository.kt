/*
 * Backs the version repository with the Preferences base named "magazine_version"; version is
 * delegated to IntPref under key "magazine_current_version" with 0 as its default.
 */
package pl.norririo.treespot.magazine.version

import android.content.Context

import pl.norririo.library.android_shared_preferences_library.Preferences

internal class SharedPreferencesVersionRepository(context: Context):
        Preferences("magazine_version", context),
        CurrentVersionRepository {

    override var version: Int by IntPref("magazine_current_version", 0)
}
