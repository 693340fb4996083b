/*
 * Drives the magazine screen against a fresh StandInServer started for each test, with the
 * DeviceDownloadManager shadow making every enqueued request pending and DeviceDownloads playing
 * the device's side of the transfer. Each test opens the screen, waits for the description text to
 * reach the expected state, taps the button, then drives or inspects the download. Afterwards it
 * checks the stored version, the unpacked files and what the web view loaded. Every wait goes
 * through waitUntil, which runs the main looper and polls, so app work finishes before the
 * assertions read it.
 */
package pl.norririo.treespot.magazine

import pl.norririo.android.galeriakrakowska.AppStart
import pl.norririo.android.galeriakrakowska.navigation.intro.IntroActivity

import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.MagazineRoutes
import stubs.StandInServer

/**
 * The inspirations magazine screen against the content server stand-in. MagazineActivity is started
 * directly until the home menu's start path is in the build.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceDownloadManager::class])
class MagazineActivityTest {
    private lateinit var server: StandInServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val magazine: MagazineRoutes
        get() = server.routes.map { it.second }.filterIsInstance<MagazineRoutes>().single()

    @Before
    fun setUp() {
        server = StandInServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
        // Clears the property so a value set during this test does not reach the next one.
        System.clearProperty("content.server")
        // Stops the global Koin context so the next test's app start can start it again.
        stopKoin()
    }

    @Test
    fun newerIssueIsDownloadedUnpackedAndShown() {
        val activity = fromHome()
        val device = DeviceDownloads(context)

        waitUntil { activity.description() == "A new version of the magazine is available" }
        assertEquals("Download", activity.button().text.toString())
        // The new issue's cover is fetched from the stand-in and saved.
        waitUntil { File(context.filesDir, "magazine/cover.png").exists() }
        assertTrue(server.requests.contains("/mall-magazine/cover.png"))
        activity.button().performClick()

        // The click leads to an enqueue that only runs once the main looper is idled, so the test
        // polls until one request exists.
        waitUntil { device.ids().size == 1 }
        val id = device.ids().single()
        assertEquals("${server.url}/mall-magazine/magazine.zip", device.request(id).uri.toString())

        // The device reports progress: the screen shows it.
        device.progress(id, 40)
        // With the default total of 1000, 40 percent sets 400 bytes so far, and the screen's bar
        // must show 40.
        waitUntil { activity.downloadProgress().visibility == View.VISIBLE && activity.downloadProgress().progress == 40 }
        assertEquals("Downloading the magazine", activity.description())

        device.complete(id)
        waitUntil { activity.description() == "The magazine is up to date" }
        assertEquals("Show", activity.button().text.toString())
        assertTrue(server.requests.contains("/mall-magazine/magazine.zip"))
        // The downloaded issue is version 3, the same number the shown page contains as "Issue 3".
        assertEquals(3, versionStored())

        activity.button().performClick()
        assertShowsIssue(activity)
    }

    @Test
    fun aDownloadRemovedFromTheDeviceOffersTheDownloadAgain() {
        val activity = fromHome()
        val device = DeviceDownloads(context)
        waitUntil { activity.description() == "A new version of the magazine is available" }
        activity.button().performClick()
        waitUntil { device.ids().size == 1 }
        val id = device.ids().single()
        device.progress(id, 40)
        waitUntil { activity.downloadProgress().progress == 40 }

        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).remove(id)
        waitUntil { activity.description() == "A new version of the magazine is available" }
        assertEquals("Download", activity.button().text.toString())
    }

    @Test
    fun secondStartWithTheSameVersionOpensTheStoredIssueWithoutDownload() {
        downloadIssue()
        // Locks the list, as every read of it in this test does, and empties it so only the second
        // start's requests are counted.
        synchronized(server.requests) { server.requests.clear() }
        val downloads = DeviceDownloads(context).ids().size

        val activity = fromHome()
        waitUntil { activity.description() == "The magazine is up to date" }
        // Only the version check is fetched; a request for the cover or the archive would mean a
        // needless download.
        assertEquals(listOf("/mall-magazine/magazine"), synchronized(server.requests) { server.requests.filter { it.startsWith("/mall-magazine") } })
        assertEquals(downloads, DeviceDownloads(context).ids().size)
        assertEquals("Show", activity.button().text.toString())

        activity.button().performClick()
        assertShowsIssue(activity)
    }

    @Test
    fun withNoMagazineTheScreenSaysNotFound() {
        magazine.published = false

        val activity = fromHome()
        waitUntil { activity.description() == "Magazine not found" }
        assertEquals("", activity.button().text.toString())
        assertFalse(activity.findViewById<ProgressBar>(R.id.magazine_progress).visibility == View.VISIBLE)
        assertTrue(DeviceDownloads(context).ids().isEmpty())
        // Nothing was ever loaded into the web view.
        assertNull(shadowOf(activity.webView()).lastLoadDataWithBaseURL)
    }

    /** Downloads the stand-in's issue through the screen, then closes the screen. */
    private fun downloadIssue() {
        val controller = start()
        val activity = controller.get()
        val device = DeviceDownloads(context)
        waitUntil { activity.description() == "A new version of the magazine is available" }
        activity.button().performClick()
        waitUntil { device.ids().size == 1 }
        device.complete(device.ids().single())
        waitUntil { activity.description() == "The magazine is up to date" }
        // Destroys the first screen so the next start is a new instance that works only from the
        // stored issue and version.
        controller.pause().stop().destroy()
    }

    private fun assertShowsIssue(activity: MagazineActivity) {
        val loaded = shadowOf(activity.webView()).lastLoadDataWithBaseURL
        val web = File(context.filesDir, "magazine/web")
        // The base URL ends with a slash so that relative links in index.html, such as style.css,
        // resolve inside the unpacked web folder.
        assertEquals("file://${web.absolutePath}/", loaded.baseUrl)
        assertEquals(File(web, "index.html").readText(), loaded.data)
        assertTrue(loaded.data.contains("Issue 3"))
        assertEquals(File(server.file("magazine/web"), "style.css").readText(), File(web, "style.css").readText())
    }

    /** Home menu → the magazine button, as a user opens it. */
    private fun fromHome(): MagazineActivity {
        // Waits from the splash screen to the home activity, then taps the magazine button there.
        val home = AppStart.next(AppStart.splash(), IntroActivity::class.java)
        home.findViewById<View>(pl.norririo.android.galeriakrakowska.R.id.inspirations_magazine_button).performClick()
        return AppStart.next(home, MagazineActivity::class.java)
    }

    private fun start(): ActivityController<MagazineActivity> =
        Robolectric.buildActivity(MagazineActivity::class.java).setup()

    /**
     * Returns 0 when no version has been stored.
     */
    private fun versionStored() =
        context.getSharedPreferences("magazine_version", Context.MODE_PRIVATE).getInt("magazine_current_version", 0)

    private fun MagazineActivity.description() = findViewById<TextView>(R.id.magazine_action_description).text.toString()
    private fun MagazineActivity.button() = findViewById<TextView>(R.id.magazine_action_button)
    private fun MagazineActivity.downloadProgress() = findViewById<ProgressBar>(R.id.magazine_download_progress)
    private fun MagazineActivity.webView() = findViewById<WebView>(R.id.web_view_magazine)

    /** Runs the main looper (where the app's coroutines and broadcasts land) until condition holds. */
    private fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Runs every task queued on the main looper, which is where downloads, broadcasts and
            // UI updates reach the screen.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Fails after the timeout, 10 seconds by default, rather than hanging the test run.
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
            // The short sleep gives the server and background threads time to make progress
            // between polls.
            Thread.sleep(20)
        }
    }
}
