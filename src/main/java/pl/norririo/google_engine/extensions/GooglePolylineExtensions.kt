/*
 * Converts engine polyline options to Google ones, mapping every point, keeping color, doubling
 * width and fixing zIndex at 10.
 */
package pl.norririo.google_engine.extensions

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.polyline.PolylineOptions

fun PolylineOptions.asGoogleOptions() = com.google.android.gms.maps.model.PolylineOptions()
    .addAll(points.map(LatLng::toGoogleLatLng))
    .color(color).width(width * 2).zIndex(10f)
