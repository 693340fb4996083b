package pl.norririo.treespot.guideCommon.event

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.item.ItemId
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * An event in the shopping centre, as lists and the calendar show it. An event without an end
 * ([hasEndDate] false) ends when it starts, as far as dates go.
 */
data class Event(
    val itemId: ItemId,
    val latLngAlt: LatLngAlt,
    val name: String,
    val categoryId: Int,
    val status: Int,
    val startDate: Date,
    val endDate: Date,
    val imageUrl: String,
    val imageFileName: String,
    val categoryName: String,
    val hasEndDate: Boolean = true
) : IdentifiableEntity {

    fun isOneDayEvent(): Boolean = hasEndDate && sameDay(startDate, endDate)

    fun isEventWithoutEnd(): Boolean = !hasEndDate

    /**
     * The event's time in one line: "10.01.2026 11:00 - 14:00" for a one-day event, the start
     * alone for an event without an end, else "01.02.2026 10:00 - 07.02.2026 20:00".
     */
    fun createTimeString(): String = when {
        isEventWithoutEnd() -> createStartTimeString()
        isOneDayEvent() -> "${createStartTimeString()} - ${timeFormat().format(endDate)}"
        else -> "${createStartTimeString()} - ${createEndTimeString()}"
    }

    fun createStartTimeString(): String = dateTimeFormat().format(startDate)

    fun createEndTimeString(): String = dateTimeFormat().format(endDate)

    override fun equalsById(other: IdentifiableEntity): Boolean = other is Event && other.itemId == itemId

    private companion object {
        fun dateTimeFormat() = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ROOT)
        fun timeFormat() = SimpleDateFormat("HH:mm", Locale.ROOT)

        fun sameDay(first: Date, second: Date): Boolean {
            val a = Calendar.getInstance().apply { time = first }
            val b = Calendar.getInstance().apply { time = second }
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
        }
    }
}
