/*
 * Walks from the home menu into settings and opens the about-app screen. It then goes back and
 * opens the privacy policy, checking that each screen's web view was given HTML with the expected
 * heading. Pages are read through Robolectric's WebView shadow, which records only the last
 * loadDataWithBaseURL call.
 */
package pl.norririo.android.galeriakrakowska.baseScreens

import android.view.View
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.android.galeriakrakowska.AppStart
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.baseScreens.aboutApp.AboutAppFragment
import pl.norririo.android.galeriakrakowska.baseScreens.policyPrivacy.PolicyPrivacyFragment
import pl.norririo.android.galeriakrakowska.navigation.intro.IntroActivity
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.awaitScreen
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.open
import pl.norririo.treespot.featureSettings.SettingsFragment
import stubs.StandInServer

/** Home → settings → "about app" and the privacy policy link: each shows the content server's page. */
@RunWith(RobolectricTestRunner::class)
class AboutAppJobTest {
    /**
     * Started at construction so the app launched in the test can reach it; tearDown stops it.
     */
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /** The HTML the screen's web view was given, once it has some. */
    private fun WebView.awaitPage(): String {
        // Waits until the web view has received data through loadDataWithBaseURL; a page loaded by
        // URL alone does not set this.
        AppStart.idleUntil { shadowOf(this).lastLoadDataWithBaseURL != null }
        return shadowOf(this).lastLoadDataWithBaseURL.data
    }

    @Test
    fun aboutAppAndPrivacyPolicyShowTheirPages() {
        val intro = AppStart.next(AppStart.splash(), IntroActivity::class.java)
        val app = intro.open(R.id.settings_button)
        app.awaitScreen<SettingsFragment>().requireView().findViewById<View>(R.id.about_app).performClick()
        val about = app.awaitScreen<AboutAppFragment>().requireView().findViewById<WebView>(R.id.appWebView)
        assertTrue(about.awaitPage().contains("<h1>Shopping Centre guide</h1>"))

        // Back returns to settings. awaitScreen then fetches the settings screen again rather than
        // reusing the earlier reference.
        app.onBackPressedDispatcher.onBackPressed()
        app.awaitScreen<SettingsFragment>().requireView().findViewById<View>(R.id.policy_privacy).performClick()
        val policy = app.awaitScreen<PolicyPrivacyFragment>().requireView().findViewById<WebView>(R.id.appWebView)
        assertTrue(policy.awaitPage().contains("<h1>Privacy policy</h1>"))
    }
}
