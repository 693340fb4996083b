/*
 * Stores app settings in the "APPLICATION_PREFERENCES" store of TreespotApplication.application
 * through delegated properties. Each property is keyed by a companion constant and has a default.
 * createUrlXY builds a resized image address from the stored splash path.
 */
package pl.norririo.treespot.commonModel

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_shared_preferences_library.Preferences

class ApplicationPreferences : Preferences("APPLICATION_PREFERENCES", TreespotApplication.application) {

    var splashUrl: String by StringPref(SPLASH_URL, "filemanager/mobile/splash2-56c736217b990.png")

    /**
     * Stored under the SEGMENT_CLICK_TUTORIAL key, not TUTORIAL_SEEN, which backs tutorialSeen.
     */
    var wasTutorialSeen: Boolean by BoolPref(SEGMENT_CLICK_TUTORIAL, false)

    var wasFirstTimeRun: Boolean by BoolPref(WAS_FIRST_RUN, false)

    var highContrastEnabled: Boolean by BoolPref(HIGH_CONTRAST_MODE, false)

    fun createUrlXY(x: Int, y: Int): String {
        // Reads splashUrl on each call, so the result follows the saved value, or the default when
        // none is saved.
        return PhotoFormatter.createUrlXY(x,y,splashUrl)
    }

    companion object {
        const val SPLASH_URL = "SPLASH_URL"
        const val TUTORIAL_SEEN = "TUTORIAL_SEEN"
        const val WAS_FIRST_RUN = "WAS_FIRST_RUN"
        const val SEGMENT_CLICK_TUTORIAL = "SEGMENT_CLICK_TUTORIAL"
        const val HIGH_CONTRAST_MODE = "HIGH_CONTRAST_MODE"
        val audioGuideTripId: Int = 23
    }

    var tutorialSeen: Boolean by BoolPref(TUTORIAL_SEEN, false)
}
