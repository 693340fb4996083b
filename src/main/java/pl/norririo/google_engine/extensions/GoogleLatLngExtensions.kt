/*
 * Converts positions between this library's LatLng and Google Maps' LatLng; any altitude is
 * dropped.
 */
package pl.norririo.google_engine.extensions

import pl.norririo.library.latLngAlt.LatLng

fun LatLng.toGoogleLatLng() = com.google.android.gms.maps.model.LatLng(latitude, longitude)

fun com.google.android.gms.maps.model.LatLng.toLatLng(): LatLng = LatLng.create(latitude, longitude)
