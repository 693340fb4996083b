package pl.norririo.library.photo_gallery_library

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import pl.norririo.library.photopager.zoom_image_view.ZoomageView

/**
 * A view pager whose zoomed photo is dragged first: it turns the page only when the photo cannot
 * move further that way.
 */
class ExtendedViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun canScroll(view: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean =
        if (view is ZoomageView) view.canScrollHorizontally(-dx)
        else super.canScroll(view, checkV, dx, x, y)
}
