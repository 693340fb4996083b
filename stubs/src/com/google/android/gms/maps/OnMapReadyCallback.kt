/*
 * Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (Google Play services
 * cannot run here).
 */
package com.google.android.gms.maps

/** Told once the map of a MapView is ready to use. */
fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
