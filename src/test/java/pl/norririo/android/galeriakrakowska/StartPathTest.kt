package pl.norririo.android.galeriakrakowska

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.button.MaterialButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import pl.norririo.android.galeriakrakowska.navigation.AppActivity
import pl.norririo.android.galeriakrakowska.navigation.intro.IntroActivity
import pl.norririo.android.galeriakrakowska.push.dialog.OpenPushDialog
import pl.norririo.treespot.commonModel.ApplicationPreferences
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun launcherReachesTheHomeMenuAndStoresTheSplashUrl() {
        val splash = AppStart.splash()
        val intro = AppStart.next(splash, IntroActivity::class.java)
        // The splash path is stored while the app runs, so the test waits for it instead of
        // reading it at once.
        AppStart.idleUntil { ApplicationPreferences().splashUrl == "filemanager/mobile/splash-winter.png" }
        assertEquals("Stores", intro.findViewById<MaterialButton>(R.id.stores_button).text.toString())
        assertTrue(ApplicationPreferences().wasFirstTimeRun)
    }

    @Test
    fun allElevenHomeButtonsLieWithinTheWindowOrItsScroll() {
        val intro = AppStart.next(AppStart.splash(), IntroActivity::class.java)
        // The window size in pixels, matching the exact measure specs below; buttons outside the
        // scroll must fit inside it.
        val window = Rect(0, 0, 1080, 1920)
        intro.window.decorView.apply {
            // Forces measure and layout at exactly 1080 by 1920, so the sizes and
            // getLocationInWindow values below refer to that window.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        val scroll = intro.findViewById<ScrollView>(R.id.scroll_layout)
        val ids = listOf(R.id.car_navigator_button, R.id.contact_button, R.id.discount_button, R.id.gift_card_button, R.id.inspirations_magazine_button,
            R.id.intro_events, R.id.map_button, R.id.news_button, R.id.settings_button, R.id.stores_button, R.id.wardrobe_button)
        ids.map { intro.findViewById<View>(it) }.forEach { button ->
            val inScroll = generateSequence(button.parent) { it.parent }.any { it === scroll } && window.contains(scroll.rect())
            val area = if (inScroll) scroll.getChildAt(0).rect() else window
            val rect = button.rect()
            // An empty rect, with zero width or height, fails as well, so a button laid out with
            // no size cannot pass; the message names the button's resource entry.
            assertTrue("${intro.resources.getResourceEntryName(button.id)} at $rect", !rect.isEmpty && area.contains(rect))
        }
    }

    /**
     * Window coordinates plus size: a 200 by 100 view at (40, 300) gives Rect(40, 300, 240, 400).
     */
    private fun View.rect(): Rect {
        val xy = IntArray(2).also { getLocationInWindow(it) }
        return Rect(xy[0], xy[1], xy[0] + width, xy[1] + height)
    }

    @Test
    fun homeButtonOpensItsScreenInTheMainActivity() {
        val intro = AppStart.next(AppStart.splash(), IntroActivity::class.java)
        // The click has to come before AppStart.next, which is given the intro activity and the
        // AppActivity class to reach.
        intro.findViewById<MaterialButton>(R.id.settings_button).performClick()
        val app = AppStart.next(intro, AppActivity::class.java)
        val navHost = app.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The current destination of the navigation host must be settingsFragment; a null
        // destination fails the comparison.
        assertEquals(R.id.settingsFragment, navHost.navController.currentDestination?.id)
    }

    @Test
    fun pushMessageOpensTheDialogWithItsTitle() {
        // Extras in push form handed to the launcher; the dialog's text must show the value of
        // "message".
        val extras = Bundle().apply {
            putString("type", "item")
            putString("id", "49")
            putString("message", "A new gift card")
        }
        val intro = AppStart.next(AppStart.splash(extras), IntroActivity::class.java)
        // The dialog does not exist at once, so the test waits for a fragment with its tag before
        // casting it.
        AppStart.idleUntil { intro.supportFragmentManager.findFragmentByTag(OpenPushDialog.TAG) != null }
        val dialog = intro.supportFragmentManager.findFragmentByTag(OpenPushDialog.TAG) as DialogFragment
        assertEquals("A new gift card", dialog.requireView().findViewById<TextView>(R.id.notification_text).text.toString())
    }
}
