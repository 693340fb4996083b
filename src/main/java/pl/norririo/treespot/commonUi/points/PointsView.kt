/*
 * A text view for a points count: setting points stores the number and writes it as decimal text,
 * so 12 shows as "12". Until the first assignment, the text stays as laid out.
 */
package pl.norririo.treespot.commonUi.points

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a number of points.
 */
class PointsView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var points: Int = 0
        set(value) {
            field = value
            text = value.toString()
        }
}
