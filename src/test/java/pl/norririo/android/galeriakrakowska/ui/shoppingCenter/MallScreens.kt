package pl.norririo.android.galeriakrakowska.ui.shoppingCenter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomappbar.BottomAppBar
import pl.norririo.android.galeriakrakowska.AppStart
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.navigation.AppActivity
import pl.norririo.android.galeriakrakowska.navigation.intro.IntroActivity
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/**
 * The user's side of the mall screens in tests: the app started from its launcher until the home
 * menu shows with the database filled by the app's own synchronisation, and what a user sees and
 * taps on the screens of AppActivity's navigation graph.
 */
object MallScreens {

    /**
     * Starts the app as the launcher does and waits for the home menu and the database the app's
     * synchronisation fills from the content server stand-in.
     */
    fun home(): IntroActivity {
        val splash = AppStart.splash()
        val intro = AppStart.next(splash, IntroActivity::class.java)
        AppStart.idleUntil(30_000) { TreespotDatabaseManager.hasContent() }
        return intro
    }

    /** Taps the home menu's button [buttonId] and returns the AppActivity it opens. */
    fun IntroActivity.open(buttonId: Int): AppActivity {
        findViewById<View>(buttonId).performClick()
        return AppStart.next(this, AppActivity::class.java)
    }

    /** The screen the navigation graph shows now, or null while there is none. */
    fun AppActivity.screenOrNull(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** Waits for the navigation graph to show a screen of type [T] with its view. */
    inline fun <reified T : Fragment> AppActivity.awaitScreen(): T {
        AppStart.idleUntil { (screenOrNull() as? T)?.view != null }
        return screenOrNull() as T
    }

    /** Lays the window out as the device's screen would. */
    fun AppActivity.layOut() {
        val root = window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
    }

    /** Waits until [condition] holds, laying the window out meanwhile. */
    fun AppActivity.awaitShown(condition: () -> Boolean) = AppStart.idleUntil {
        layOut()
        condition()
    }

    /** The rows the list shows. */
    fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    /** The texts of the shown rows, each row's texts together. */
    fun RecyclerView.rowTexts(): List<List<String>> = rows().map { it.texts() }

    /** The shown row that has [text] among its texts. */
    fun RecyclerView.row(text: String): View = rows().first { text in it.texts() }

    /** The texts of the visible text views inside this view, in order. */
    fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The search field of the screen's bottom app bar. */
    fun Fragment.searchView(): SearchView =
        requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.findItem(R.id.app_bar_search).actionView as SearchView
}
