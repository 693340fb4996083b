package library.admistad.pl.map_library.Cloud

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A view for an item shown over the map like a speech bubble: the bottom centre of the view sits
 * on a screen point. Subclasses make the view.
 */
abstract class AbsCloudView<T>(val item: T) {

    /** Tells the clouds of one map apart. */
    abstract val id: String

    /** The layer over the map that the views are added to. */
    protected abstract val container: ViewGroup

    protected abstract fun createView(item: T): View

    /** Adds a new view for the item with its bottom centre at x, y. */
    fun showView(x: Int, y: Int): Cloud<T> {
        val view = createView(item)
        container.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        return Cloud(item, view, container).apply { moveTo(x, y) }
    }

    /** A shown view of a cloud. */
    class Cloud<T>(val item: T, val view: View, private val container: ViewGroup) {

        fun moveTo(x: Int, y: Int) {
            val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(unspecified, unspecified)
            view.translationX = x - view.measuredWidth / 2f
            view.translationY = (y - view.measuredHeight).toFloat()
        }

        fun setVisible(visible: Boolean) {
            view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        fun remove() {
            container.removeView(view)
        }
    }
}
