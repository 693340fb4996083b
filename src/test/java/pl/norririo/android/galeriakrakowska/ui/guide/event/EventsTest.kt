package pl.norririo.android.galeriakrakowska.ui.guide.event

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.android.galeriakrakowska.AppStart
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.navigation.AppActivity
import pl.norririo.android.galeriakrakowska.navigation.intro.IntroActivity
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import stubs.StandInServer

/**
 * The events screen from the app's start: home → events lists the stand-in's events, the calendar
 * narrows them to the chosen day or range, and a row opens the event's detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class EventsTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("content.server")
        stopKoin()
    }

    @Test
    fun homeEventsListsTheEventsOfTheData() {
        val events = openEvents()
        waitUntil { events.rowNames() == listOf("Carol concert", "Workshops for children", "Fashion week") }
        assertEquals(View.GONE, events.findViewById<View>(R.id.empty_list).visibility)
    }

    @Test
    fun aDayOrARangeShowsOnlyTheEventsOnThoseDates() {
        val events = openEvents()
        waitUntil { events.rowNames().size == 3 }

        events.tapDay(2026, 0, 10)
        waitUntil { events.rowNames() == listOf("Workshops for children") }
        // The chosen day wears the selection look; the next day, not chosen, does not.
        val days = dayViews(events.findViewById(R.id.calendarView)).filter { it.second.visibility == View.VISIBLE }.toMap()
        assertNotEquals(
            days.getValue(CalendarDay.from(2026, 0, 11)).background.current.constantState,
            days.getValue(CalendarDay.from(2026, 0, 10)).background.current.constantState
        )

        // A second day makes a range: the events that take place on any of its days.
        events.tapDay(2026, 1, 3)
        waitUntil { events.rowNames() == listOf("Workshops for children", "Fashion week") }

        // A range with no event shows the empty state.
        events.tapDay(2026, 2, 2)
        events.tapDay(2026, 2, 6)
        waitUntil { events.rowNames().isEmpty() && events.findViewById<View>(R.id.empty_list).visibility == View.VISIBLE }
        assertEquals("No events on the chosen dates", events.findViewById<TextView>(R.id.empty_list).text.toString())
    }

    @Test
    fun aRowOpensItsDetailWithItsDatesAndTheCallShortcutStartsTheDialer() {
        val events = openEvents()
        waitUntil { events.rowNames().size == 3 }
        events.row("Workshops for children").performClick()

        waitUntil { events.findViewById<TextView>(R.id.name)?.text?.toString() == "Workshops for children" }
        assertEquals("10.01.2026 11:00 - 14:00", events.findViewById<TextView>(R.id.item_date).text.toString())
        assertEquals(View.GONE, events.findViewById<View>(R.id.item_date_2).visibility)
        assertEquals("Painting gingerbread.", events.findViewById<TextView>(R.id.event_description).text.toString().trim())

        val info = events.findViewById<ViewGroup>(R.id.info_layout)
        val shortcuts = (0 until info.childCount).map { info.getChildAt(it).findViewById<TextView>(R.id.shortcut_name).text.toString() }
        assertEquals(listOf("Call", "Send", "Visit the website"), shortcuts)
        info.getChildAt(0).performClick()
        val dial = shadowOf(events).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:48120000401", dial.data.toString())
    }

    /** Lets the main thread work, frames included, until [condition] holds. */
    private fun waitUntil(condition: () -> Boolean) = AppStart.idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        condition()
    }

    /** From the launcher to the events screen through the home menu's events button. */
    private fun openEvents(): AppActivity {
        val home = AppStart.next(AppStart.splash(), IntroActivity::class.java)
        // The first start fetches the mall's content; the user opens the events once it is in.
        AppStart.idleUntil(30_000) { TreespotDatabaseManager.hasContent() }
        home.findViewById<MaterialButton>(R.id.intro_events).performClick()
        val app = AppStart.next(home, AppActivity::class.java)
        waitUntil { app.findViewById<RecyclerView>(R.id.events_event_list) != null }
        return app
    }

    private fun Activity.list(): RecyclerView = findViewById(R.id.events_event_list)

    private fun Activity.rowNames(): List<String> {
        val list = list()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_name).text.toString() }
    }

    private fun Activity.row(name: String): View {
        val list = list()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.item_name).text.toString() == name }
    }

    /** Turns the calendar to the day's month, as the user swipes, and taps the day (month from 0). */
    private fun Activity.tapDay(year: Int, month: Int, day: Int) {
        val calendar = findViewById<MaterialCalendarView>(R.id.calendarView)
        val date = CalendarDay.from(year, month, day)
        calendar.setCurrentDate(date, false)
        shadowOf(Looper.getMainLooper()).idle()
        dayViews(calendar).first { it.first == date && it.second.visibility == View.VISIBLE }.second.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The calendar's day cells with their days. */
    private fun dayViews(calendar: View): List<Pair<CalendarDay, View>> {
        val dayView = Class.forName("com.prolificinteractive.materialcalendarview.DayView")
        val getDate = dayView.getMethod("getDate").apply { isAccessible = true }
        val cells = mutableListOf<Pair<CalendarDay, View>>()
        fun walk(view: View) {
            if (dayView.isInstance(view)) cells.add(getDate.invoke(view) as CalendarDay to view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(calendar)
        return cells
    }
}
