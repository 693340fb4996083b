/*
 * A MaterialCalendarView decorator that draws a dot on each day found in the given set. The check
 * is a set lookup, so the CalendarDay values must be equal to the calendar's own days.
 */
package pl.norririo.treespot.componentEvent.calendar.decorator

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan

/**
 * Marks with a dot the calendar days on which an event starts.
 */
class ExistingEventDecorator(private val eventDays: Set<CalendarDay>) : DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean = day in eventDays

    override fun decorate(view: DayViewFacade) {
        view.addSpan(DotSpan(DOT_RADIUS))
    }

    private companion object {
        /**
         * Radius handed to DotSpan, which draws a circle of this many pixels.
         */
        const val DOT_RADIUS = 5f
    }
}
