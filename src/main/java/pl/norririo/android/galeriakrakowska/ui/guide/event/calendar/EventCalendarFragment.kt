/*
 * Shows a month calendar that marks days with events and mirrors the selection held by the view
 * model behind calendarPort. Each state emitted by that view model re-runs the whole render:
 * decorators, labels, listeners and the current selection are all set again. User taps go back to
 * the view model as a single date, a date range or a clear. A ClearCalendar effect empties only
 * the widget's selection, and the view model's modifier decides what is shown selected after each
 * render.
 */
package pl.norririo.android.galeriakrakowska.ui.guide.event.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

import java.util.Calendar
import java.util.Date

import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.FragmentCalendarBinding
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.calendar.EventCalendarPort
import pl.norririo.treespot.componentEvent.calendar.decorator.ExistingEventDecorator
import pl.norririo.treespot.componentEvent.calendar.decorator.SelectedEventDecorator
import pl.norririo.treespot.componentEvent.calendar.toJavaDate
import pl.norririo.treespot.componentEvent.calendar.toLocalDate
import pl.norririo.treespot.componentEvent.calendar.viewData.CalendarViewEffect
import pl.norririo.treespot.componentEvent.calendar.viewData.EventCalendarViewState

class EventCalendarFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentCalendarBinding.inflate(layoutInflater) }

    /**
     * Supplied through ParentFragmentDelegate; every view-model call in this fragment goes through
     * this port.
     */
    private val calendarPort: EventCalendarPort by ParentFragmentDelegate()

    /**
     * The superclass result is computed and then dropped; the returned view is always the binding
     * root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = super.onCreateView(inflater, container, savedInstanceState).let { viewBinding.root }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            // In range mode a first tap reaches the date-changed listener, and completing a span
            // reaches the range listener.
            calendarView.selectionMode = MaterialCalendarView.SELECTION_MODE_RANGE
        }
        calendarPort.calendarViewModel.stateData.observeSkipNull(viewLifecycleOwner){
            renderViewState(it)
        }

        // The when handles only ClearCalendar, which resets the widget and leaves the view model
        // untouched.
        calendarPort.calendarViewModel.effectData.observeEvent(viewLifecycleOwner){
           when(it){
               CalendarViewEffect.ClearCalendar -> viewBinding.calendarView.clearSelection()
           }
        }
    }


    private fun renderViewState(eventCalendarViewState: EventCalendarViewState) {
        renderEvents(eventCalendarViewState.events)
    }


    private fun renderEvents(events: List<AppEvent>) {
        // If the drawable cannot be loaded, the block is skipped: decorators, labels, listeners
        // and selection all stay as they were.
        ContextCompat.getDrawable(requireContext(), R.drawable.event_selected_calendar)?.also { drawable ->
            val calendarElements = events.map { event ->
                createCalendar(event.startDate).let(Calendar::getTime).toLocalDate().let(CalendarDay::from)
            }.toHashSet()
            // Start dates become CalendarDay values in a set, so several events on one day mark it
            // once; for example, events at 09:00 and 18:00 on the same day yield one entry.
            val existingEventDecorator = ExistingEventDecorator(calendarElements)
            val selectedEventDecorator = SelectedEventDecorator(drawable)
            with(viewBinding.calendarView){
                // Clearing first stops repeated renders from stacking duplicate decorators, and
                // invalidateDecorators then redraws with the new pair.
                removeDecorators()
                addDecorator(existingEventDecorator)
                addDecorator(selectedEventDecorator)
                invalidateDecorators()
                setTitleMonths(R.array.months)
                setWeekDayLabels(R.array.calendar_week_days)
                // Re-registered on every render, replacing the previous listener; deselecting a
                // day clears the whole selection in the view model.
                setOnDateChangedListener { _, date, isSelected ->
                    if(isSelected) {
                        onDaySelected(date.date.toJavaDate())
                    }
                    else{
                        calendarPort.calendarViewModel.clearCalendar()
                    }
                }
                // Only spans of two or more days are sent, with the list's first and last entries
                // as bounds; for example, picking the 3rd and then the 7th sends the 3rd to the
                // 7th.
                setOnRangeSelectedListener {widget, dates ->
                    if(dates.size > 1) {
                        calendarPort.calendarViewModel.setCalendarDates(dates.first().date.toJavaDate(), dates.last().date.toJavaDate())
                    }
                }
                // A null modifier means nothing is stored, so the widget's selection is cleared.
                val modifier = calendarPort.calendarViewModel.modifier
                modifier?.also { modifier ->
                    val dateFrom = modifier.dateFrom
                    // The comparison below uses Date's year, month and day-of-month getters, so
                    // the time of day is ignored; 10:00 and 22:00 on one day count as the same
                    // day.
                    val dateTo = modifier.dateTo

                    // a range starting and ending on the same day is shown as a single selected date
                    if(dateFrom.year == dateTo.year && dateFrom.month == dateTo.month && dateFrom.date == dateTo.date) {
                        setSelectedDate(dateFrom.toLocalDate())
                    }
                    else {
                        // Otherwise the widget selects every day from dateFrom through dateTo.
                        selectRange(CalendarDay.from(dateFrom.toLocalDate()), CalendarDay.from(dateTo.toLocalDate()))
                    }
                } ?: clearSelection()
            }
        }
    }

    /**
     * Wraps the date in a Calendar for the default time zone only so that getTime can hand a Date
     * to toLocalDate.
     */
    private fun createCalendar(date: Date): Calendar = Calendar.getInstance().also { it.time = date }

    /**
     * Single-day taps pass through here, while completed ranges call setCalendarDates instead.
     */
    private fun onDaySelected(selectedDay: Date){
        calendarPort.calendarViewModel.setCalendarDate(selectedDay)
    }
}
