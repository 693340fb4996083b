package pl.norririo.treespot.componentEvent.calendar

import java.util.Calendar
import java.util.Date

/**
 * The day this moment falls on in the default time zone, as a calendar set to that day's midnight
 * (the form the calendar widget takes a day in).
 */
fun Date.toLocalDate(): Calendar = Calendar.getInstance().also {
    it.time = this
    it.set(Calendar.HOUR_OF_DAY, 0)
    it.set(Calendar.MINUTE, 0)
    it.set(Calendar.SECOND, 0)
    it.set(Calendar.MILLISECOND, 0)
}

/**
 * The start (midnight, default time zone) of the day a date of the calendar widget stands for.
 */
fun Date.toJavaDate(): Date = toLocalDate().time
