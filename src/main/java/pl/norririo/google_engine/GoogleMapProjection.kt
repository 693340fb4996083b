/*
 * Converts between coordinates and screen pixels for a `GoogleMapView`. The projection is read
 * from the view's engine on each call, so both public methods return null while the view has no
 * engine or map. `getVisibleRegion` projects the corners of a padded screen rectangle back to
 * coordinates. For each corner, the bearing from the map centre decides whether it is a candidate
 * for the east or the west edge, and the farthest corner on each side wins. Latitude extremes give
 * north and south, and an antimeridian crossing is unwrapped by adding 360 to the east edge.
 */
package pl.norririo.google_engine

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.PointF
import com.google.android.gms.maps.Projection
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import pl.norririo.google_engine.extensions.toGoogleLatLng
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds

class GoogleMapProjection internal constructor(val googleMapView: GoogleMapView) {

	fun toScreenLocation(latLng: LatLng): PointF? {
		// The Android `Point` from Google's projection is converted to a `PointF`.
		return googleMapView.engine?.googleMap?.projection?.toScreenLocation(latLng.toGoogleLatLng())
			?.let {
				PointF(it)
			}
	}

	fun getVisibleRegion(
		paddingLeft: Int,
		paddingTop: Int,
		paddingRight: Int,
		paddingBottom: Int,
	): MapBounds? = googleMapView.engine?.googleMap?.projection?.let {
		getVisibleRegion(it, paddingLeft, paddingTop, paddingRight, paddingBottom)
	}

	private fun getVisibleRegion(
		projection: Projection,
		paddingLeft: Int,
		paddingTop: Int,
		paddingRight: Int,
		paddingBottom: Int,
	): MapBounds {
		// Corners are the view's pixel bounds inset by the padding; for example, width 1080 with
		// paddingRight 40 puts the right edge at x=1040.
		val topLeft = PointF(paddingLeft.toFloat(), paddingTop.toFloat())
		val topRight = PointF(
			(googleMapView.width - paddingRight).toFloat(),
			paddingTop.toFloat()
		)
		val bottomLeft = PointF(
			paddingLeft.toFloat(),
			(googleMapView.height - paddingBottom).toFloat()
		)
		val bottomRight = PointF(
			(googleMapView.width - paddingRight).toFloat(),
			(googleMapView.height - paddingBottom).toFloat()
		)
		// Midpoint of the padded rectangle; for example, left 20 and right 1040 give
		// (1040-20)/2+20 = 530.
		val screenCenter = PointF(
			(bottomRight.x - topLeft.x) / 2 + topLeft.x,
			(bottomRight.y - topLeft.y) / 2 + topLeft.y
		)

		val mapCenter = projection.fromScreenLocation(
			Point(screenCenter.x.toInt(),screenCenter.y.toInt())
		)
		@SuppressLint("MagicNumber") val FULL_CIRCLE_DEGREE = 360.0
		val topLeftCoord = projection.fromScreenLocation(
			Point(
				topLeft.x.toInt(),
				topLeft.y.toInt()
			)
		)
		val topRightCoord = projection.fromScreenLocation(
			Point(
				topRight.x.toInt(),
				topRight.y.toInt()
			)
		)
		val bottomRightCoord = projection.fromScreenLocation(
			Point(
				bottomRight.x.toInt(),
				bottomRight.y.toInt()
			)
		)
		val bottomLeftCoord = projection.fromScreenLocation(
			Point(
				bottomLeft.x.toInt(),
				bottomLeft.y.toInt()
			)
		)

		// East and west spans start at 0, so the first corner on each side is always taken. North
		// starts at -90 and south at 90, so any real latitude replaces them.
		var eastLng = 0.0
		var eastSpan = 0.0
		var westLng = 0.0
		var westSpan = 0.0
		var northLat = -90.0
		var southLat = 90.0

		for (ll in listOf(
			topRightCoord,
			bottomRightCoord,
			bottomLeftCoord,
			topLeftCoord
		)) {
			// East/West
			if (bearing(mapCenter, ll) >= 0) {
				val span = getLongitudeSpan(ll.longitude, mapCenter.longitude)
				if (span > eastSpan) {
					eastLng = ll.longitude
					eastSpan = span
				}
			} else {
				val span = getLongitudeSpan(mapCenter.longitude, ll.longitude)
				if (span > westSpan) {
					westLng = ll.longitude
					westSpan = span
				}
			}
			// North/South
			northLat = if (northLat < ll.latitude) ll.latitude else northLat
			southLat = if (southLat > ll.latitude) ll.latitude else southLat
		}

		// For example, with west 170 and east -170, east is smaller, so it becomes 190 and the box
		// spans 20 degrees across the antimeridian.
		return if (eastLng < westLng) {
			MapBounds.from(
				BaseLatLngAlt(southLat, westLng),
				BaseLatLngAlt(northLat, eastLng + FULL_CIRCLE_DEGREE)
			)!!
		} else {
			MapBounds.from(
				BaseLatLngAlt(southLat, westLng),
				BaseLatLngAlt(northLat, eastLng)
			)!!
		}
	}

	/**
	 * Gives the eastward distance from `west` to `east` in degrees; for example, east -170 and
	 * west 170 give abs 340, and because east is not greater, 360-340 = 20.
	 */
	private fun getLongitudeSpan(east: Double, west: Double): Double {
		val span = abs(east - west)
		return if (east > west) span else 360.0 - span
	}

	/**
	 * Initial great-circle bearing from `latLng1` to `latLng2`, with north as 0 and east positive.
	 */
	private fun bearing(
		latLng1: com.google.android.gms.maps.model.LatLng,
		latLng2: com.google.android.gms.maps.model.LatLng,
	): Double {
		val longitude1 = degreesToRadians(latLng1.longitude)
		val longitude2 = degreesToRadians(latLng2.longitude)
		val latitude1 = degreesToRadians(latLng1.latitude)
		val latitude2 = degreesToRadians(latLng2.latitude)
		val longDiff = longitude2 - longitude1
		val y = sin(longDiff) * cos(latitude2)
		val x = cos(latitude1) * sin(latitude2) - sin(latitude1) * cos(latitude2) * cos(
			longDiff
		)
		return radiansToDegrees(atan2(y, x))
	}

	/**
	 * Kotlin's `%` keeps the sign, so -190 stays -190 before conversion.
	 */
	internal fun degreesToRadians(degrees: Double): Double = degrees % 360 * PI / 180

	internal fun radiansToDegrees(radians: Double): Double = radians % (2 * PI) * 180 / PI
}
