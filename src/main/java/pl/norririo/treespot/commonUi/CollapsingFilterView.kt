package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The bar holding a list's filters, laid out one under another.
 */
class CollapsingFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }
}
