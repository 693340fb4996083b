package pl.norririo.treespot.componentEvent.calendar.viewData

/**
 * One-time orders from the calendar's view model to the calendar widget.
 */
sealed class CalendarViewEffect {
    /** The date filter was dropped: the widget clears its selection. */
    object ClearCalendar : CalendarViewEffect()
}
