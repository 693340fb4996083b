package pl.norririo.treespot.componentEvent.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import kotlinx.coroutines.launch
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.componentEvent.calendar.viewData.CalendarViewEffect
import pl.norririo.treespot.componentEvent.calendar.viewData.EventCalendarViewState
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * The events calendar: loads every event for the calendar to mark their days, and holds the day or
 * range of days the user chose, which filters the event list.
 */
class EventCalendarViewModel(
    private val repository: AppEventRepository
) : BaseCoroutineViewModel() {

    private val mutableStateData = MutableLiveData<EventCalendarViewState>()
    val stateData: LiveData<EventCalendarViewState> = mutableStateData

    private val mutableEffectData = MutableLiveData<LifecycledObject<CalendarViewEffect>>()
    val effectData: LiveData<LifecycledObject<CalendarViewEffect>> = mutableEffectData

    private val mutableModifierData = MutableLiveData<ItemModifier.DateRange?>(null)

    /** The chosen dates as they change; null while none are chosen. */
    val modifierData: LiveData<ItemModifier.DateRange?> = mutableModifierData

    /** The chosen dates (both days included); null while none are chosen. */
    val modifier: ItemModifier.DateRange?
        get() = mutableModifierData.value

    init {
        launch {
            mutableStateData.changeValue(EventCalendarViewState(repository.getEvents()))
        }
    }

    /** Chooses a single day. */
    fun setCalendarDate(date: Date) {
        setCalendarDates(date, date)
    }

    /** Chooses the days from [dateFrom] to [dateTo]. */
    fun setCalendarDates(dateFrom: Date, dateTo: Date) {
        mutableModifierData.value = ItemModifier.DateRange(dateFrom, dateTo)
    }

    /** Drops the chosen dates and tells the calendar to clear its selection. */
    fun clearCalendar() {
        mutableModifierData.value = null
        mutableEffectData.postEvent(CalendarViewEffect.ClearCalendar)
    }
}
