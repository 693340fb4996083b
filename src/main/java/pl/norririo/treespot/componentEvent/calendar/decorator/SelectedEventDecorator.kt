package pl.norririo.treespot.componentEvent.calendar.decorator

import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/**
 * Gives every calendar day [selectionDrawable] as the look it has while selected.
 */
class SelectedEventDecorator(private val selectionDrawable: Drawable) : DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean = true

    override fun decorate(view: DayViewFacade) {
        view.setSelectionDrawable(selectionDrawable)
    }
}
