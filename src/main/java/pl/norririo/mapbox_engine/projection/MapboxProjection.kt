/*
 * Turns the map view's on-screen rectangle, shrunk by padding, into geographic bounds. The public
 * getVisibleRegion returns null when the view has no map or the map has no projection. Otherwise
 * the private overload projects the centre and four corners of that rectangle to LatLng. It sorts
 * each corner east or west of the centre by the sign of its bearing, keeps the farthest longitude
 * on each side and tracks the latitude extremes. When the east edge lands west of the west edge,
 * the bounds are built across the antimeridian.
 */
package pl.norririo.mapbox_engine.projection

import android.graphics.PointF

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.Projection

import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapbox_engine.MapboxView

class MapboxProjection internal constructor(private val mapboxView: MapboxView) {

    fun getVisibleRegion(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): MapBounds? {
        val map = mapboxView.mapbox
        if (map != null) {

            val projection = map.projection
            if (projection != null) {
                return getVisibleRegion(projection, paddingLeft, paddingTop, paddingRight, paddingBottom)
            }
        }
        return null
    }
    private fun getVisibleRegion(projection: Projection, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): MapBounds {

        val left = paddingLeft.toFloat()
        // Right and bottom are the view's width and height minus padding, in view pixels from the
        // top-left, so the rectangle is the unpadded area.
        val right = (mapboxView.width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (mapboxView.height - paddingBottom).toFloat()

        val screenCenterPoint = PointF(
                left + (right - left) / 2,
                top + (bottom - top) / 2)
        val screenCenterLatLng: LatLng = projection.fromScreenLocation(screenCenterPoint)
        val topLeft: LatLng = projection.fromScreenLocation(PointF(left, top))
        val topRight: LatLng = projection.fromScreenLocation(PointF(right, top))
        val bottomRight: LatLng = projection.fromScreenLocation(PointF(right, bottom))
        val bottomLeft: LatLng = projection.fromScreenLocation(PointF(left, bottom))
        val clockwiseSorted = ArrayList<LatLng>()
        clockwiseSorted.add(topRight)
        clockwiseSorted.add(bottomRight)
        clockwiseSorted.add(bottomLeft)
        clockwiseSorted.add(topLeft)

        // Spans start at 0, so a side that gets no corner keeps longitude 0.0 for its edge.
        var maxWestLongitude = 0.0
        var maxEastLongitude = 0.0
        var maxWestSpan = 0.0
        var maxEastSpan = 0.0
        var minLatitude = 90.0
        var maxLatitude = -90.0
        for (alt in clockwiseSorted) {
            // A bearing of 0 or more (north through east to south) counts as east; for example, a
            // corner due north goes to the east side.
            if (screenCenterLatLng.bearing(alt) >= 0) {
                // Measures how far east of the centre the corner lies; for example, centre 170 and
                // corner -170 give a span of 20.
                val span = getLongitudeSpan(alt.longitude, screenCenterLatLng.longitude)
                if (span > maxEastSpan) {
                    maxEastLongitude = alt.longitude
                    maxEastSpan = span
                }
            } else {
                val span = getLongitudeSpan(screenCenterLatLng.longitude, alt.longitude)
                if (span > maxWestSpan) {
                    maxWestLongitude = alt.longitude
                    maxWestSpan = span
                }
            }
            if (maxLatitude < alt.latitude) maxLatitude = alt.latitude
            if (minLatitude > alt.latitude) minLatitude = alt.latitude
        }
        // East edge wrapped past the antimeridian, so shift it by a full turn
        return if (maxEastLongitude < maxWestLongitude) {
            // For example, west 170 and east -170 give an upper longitude of 190, so the box spans
            // 20 degrees rather than 340.
            MapBounds.from(BaseLatLngAlt(minLatitude, maxWestLongitude), BaseLatLngAlt(maxLatitude, maxEastLongitude + 360))!!
        } else {
            MapBounds.from(BaseLatLngAlt(minLatitude, maxWestLongitude), BaseLatLngAlt(maxLatitude, maxEastLongitude))!!
        }
    }

    /**
     * Returns the eastward distance from west to east in 0 to 360. For example, east 10 and west
     * -10 give 20, and east -170 and west 170 give 360 - 340 = 20. Equal values give 360.
     */
    private fun getLongitudeSpan(east: Double, west: Double): Double {
        val longitudeDelta = Math.abs(east - west)
        return if (east > west) {
            longitudeDelta
        } else {
            360 - longitudeDelta
        }
    }

    /**
     * Initial great-circle bearing from the receiver to alt, in degrees, from atan2, so the range
     * is -180 to 180.
     */
    private fun LatLng.bearing(alt: LatLng): Double {
        val lon1 = degreesToRadians(longitude)
        val lon2 = degreesToRadians(alt.longitude)
        val lat1 = degreesToRadians(latitude)
        val lat2 = degreesToRadians(alt.latitude)

        val a = Math.sin(lon2 - lon1) * Math.cos(lat2)
        val b = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)

        return radiansToDegrees(Math.atan2(a, b))
    }

    internal fun degreesToRadians(degrees: Double): Double {
        // Kotlin's % keeps the sign, so -370 becomes -10 before conversion.
        return degrees % 360 * Math.PI / 180
    }

    internal fun radiansToDegrees(radians: Double): Double {
        // The remainder keeps the sign, so negative angles stay negative after conversion.
        return radians % (2 * Math.PI) * 180 / Math.PI
    }
}
