package pl.norririo.treespot.componentEvent.calendar

/**
 * What the events calendar needs from the screen that holds it: the view model it shares with the
 * screen's list.
 */
interface EventCalendarPort {
    val calendarViewModel: EventCalendarViewModel
}
