package pl.norririo.android.galeriakrakowska

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import pl.norririo.android.galeriakrakowska.navigation.intro.IntroActivity
import stubs.StandInServer

/**
 * Starts the app as a user does (README: `mvn -B test -Dtest=StartApp`): the launcher screen, then
 * the home menu, against the content server stand-in; it prints the texts the home screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun start() {
        val home = AppStart.next(AppStart.splash(), IntroActivity::class.java)
        AppStart.idleUntil { true }
        println("The home screen shows:")
        texts(home.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
