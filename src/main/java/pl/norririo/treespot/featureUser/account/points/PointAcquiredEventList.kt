/*
 * Vertical layout that shows a user's point events as one text row each, rebuilt on every
 * setEvents call.
 */
package pl.norririo.treespot.featureUser.account.points

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import pl.norririo.treespot.featureUser.account.PointAcquiredEvent

/**
 * The list of what gave the user points, a row each.
 */
class PointAcquiredEventList(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    /**
     * Clears the old rows first, so each call replaces the list instead of appending to it; an
     * event named Walk worth 5 shows as Walk: +5.
     */
    fun setEvents(events: List<PointAcquiredEvent>) {
        removeAllViews()
        events.forEach { event ->
            addView(TextView(context).apply { text = "${event.name}: +${event.points}" })
        }
    }
}
