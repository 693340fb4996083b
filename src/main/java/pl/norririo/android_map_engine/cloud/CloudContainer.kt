package pl.norririo.android_map_engine.cloud

import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.listeners.ClusterFinishedListener

/**
 * A layer over a map view for clouds: views pointing at map positions, with the middle of their
 * bottom edge on the position's screen point (mapTo gives it; null while there is no map). The
 * clouds are placed again each time the map's markers settle; a cloud without a point is hidden.
 */
class CloudContainer(
    mapView: ViewGroup,
    private val mapTo: (LatLng?) -> PointF?,
) : ClusterFinishedListener {

    private val layer = FrameLayout(mapView.context)
    private val clouds = LinkedHashMap<View, LatLng>()

    init {
        mapView.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /** The cloud views shown, in the order they were added. */
    val cloudViews: List<View>
        get() = clouds.keys.toList()

    /** Shows the view as a cloud at the position, moving it there if it is shown already. */
    fun show(view: View, latLng: LatLng) {
        if (clouds.put(view, latLng) == null) {
            layer.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        place(view, latLng)
    }

    fun remove(view: View) {
        if (clouds.remove(view) != null) layer.removeView(view)
    }

    override fun onClusterFinished() {
        clouds.forEach { (view, latLng) -> place(view, latLng) }
    }

    private fun place(view: View, latLng: LatLng) {
        val point = mapTo(latLng)
        if (point == null) {
            view.visibility = View.INVISIBLE
            return
        }
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        view.translationX = point.x - view.measuredWidth / 2f
        view.translationY = point.y - view.measuredHeight
        view.visibility = View.VISIBLE
    }
}
