package pl.norririo.library.info_pager_library

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes

/**
 * Information rows one under another (such as a store's phone and website), each made from the
 * row layout set with [setItemLayout]: an `icon`, the `action` text, the `info` data and a `line`
 * under all but the last row.
 */
class VerticalInfoPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @LayoutRes
    private var itemLayout: Int = 0

    init {
        orientation = VERTICAL
    }

    /** The layout each row is made from. */
    fun setItemLayout(@LayoutRes layout: Int) {
        itemLayout = layout
    }

    /** Shows [infoItems] as the rows, replacing those shown before; [item] is what they describe. */
    fun setInfoItems(infoItems: List<InfoItem>, item: Any) {
        check(itemLayout != 0) { "setItemLayout must be called before setInfoItems" }
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        infoItems.forEachIndexed { index, infoItem ->
            val row = inflater.inflate(itemLayout, this, false)
            row.findViewById<ImageView>(R.id.icon)?.setImageResource(infoItem.drawableRes)
            row.findViewById<TextView>(R.id.action)?.text = infoItem.text
            row.findViewById<TextView>(R.id.info)?.apply {
                text = infoItem.data
                visibility = if (infoItem.data.isEmpty()) View.GONE else View.VISIBLE
            }
            row.findViewById<View>(R.id.line)?.visibility =
                if (index == infoItems.lastIndex) View.GONE else View.VISIBLE
            row.isEnabled = infoItem.enableTouch
            row.alpha = if (infoItem.enableTouch) 1f else DISABLED_ALPHA
            if (infoItem.enableTouch) row.setOnClickListener { infoItem.action(item) }
            addView(row)
        }
    }

    private companion object {
        const val DISABLED_ALPHA = 0.4f
    }
}
