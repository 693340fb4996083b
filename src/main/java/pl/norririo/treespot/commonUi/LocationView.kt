package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A line of text telling where an item of a list is.
 */
class LocationView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
