/*
 * A text view whose look is fixed once at construction; a caller adds it to a container over the
 * map and later takes it off again.
 */
package library.admistad.pl.map_library.ControlledMapView

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import library.admistad.pl.map_library.R

/**
 * The OpenStreetMap attribution, shown in the bottom right corner of the map while its tiles are.
 */
class OsmLabel(context: Context) : TextView(context) {

    init {
        setText(R.string.map_osm_attribution)
        setTextColor(Color.DKGRAY)
        setBackgroundColor(Color.argb(0xB0, 0xFF, 0xFF, 0xFF))
        // Four density-independent pixels in pixels, e.g. 8 px at density 2; the top and bottom
        // padding is half that, 4 px.
        val padding = (4 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        textSize = 10f
    }

    fun addToContainer(container: ViewGroup) {
        container.addView(
            this,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.END
            )
        )
    }

    /**
     * Does nothing when the label has no ViewGroup parent, so it can be called even if the label
     * was never added.
     */
    fun remove() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
