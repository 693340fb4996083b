package pl.norririo.map_engine.cameraUpdate

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds

/**
 * A camera move, animated over duration (the default duration when null) or, without animate,
 * done at once. Paddings are in pixels; with dontZoomOut a zoom lower than the current one is not
 * applied.
 */
sealed class CameraPositionUpdate(val animate: Boolean, val duration: Duration?) {

    /** To the point, keeping zoom, tilt and bearing. */
    class ToPoint(
        val latLng: LatLng,
        animate: Boolean = true,
        duration: Duration? = null,
    ) : CameraPositionUpdate(animate, duration)

    /** To the point at the zoom level, with tilt and bearing where given. */
    class ToPointZoom(
        val latLng: LatLng,
        val zoom: Double,
        val tilt: Double? = null,
        val bearing: Double? = null,
        val dontZoomOut: Boolean = false,
        animate: Boolean = true,
        duration: Duration? = null,
    ) : CameraPositionUpdate(animate, duration)

    /** To show all the points, with the padding on every side. */
    class ToPointList(
        val points: List<LatLng>,
        val padding: Int = 0,
        animate: Boolean = true,
        duration: Duration? = null,
    ) : CameraPositionUpdate(animate, duration) {
        /** The rectangle around the points; null when there are none. */
        val bounds: MapBounds? get() = boundsOf(points)
    }

    /** To show all the points, with a padding for each side. */
    class ToPointListCustomPadding(
        val points: List<LatLng>,
        val paddingLeft: Int,
        val paddingTop: Int,
        val paddingRight: Int,
        val paddingBottom: Int,
        animate: Boolean = true,
        duration: Duration? = null,
    ) : CameraPositionUpdate(animate, duration) {
        val bounds: MapBounds? get() = boundsOf(points)
    }

    /** The same target with the zoom, tilt and bearing that are given. */
    class WithAttributes(
        val zoom: Double? = null,
        val tilt: Double? = null,
        val bearing: Double? = null,
        val dontZoomOut: Boolean = false,
        animate: Boolean = true,
        duration: Duration? = null,
    ) : CameraPositionUpdate(animate, duration)

    companion object {
        val defaultAnimationDuration: Duration = 500.milliseconds

        private fun boundsOf(points: List<LatLng>): MapBounds? {
            if (points.isEmpty()) return null
            return MapBounds.from(
                points.minOf { it.latitude },
                points.maxOf { it.latitude },
                points.minOf { it.longitude },
                points.maxOf { it.longitude },
            )
        }
    }
}
