/*
 * Stand-in for the Mapbox Maps SDK 9 com.mapbox.mapboxsdk.maps.OnMapReadyCallback (the served SDK's
 * map never becomes ready here: native library).
 */
package com.mapbox.mapboxsdk.maps

fun interface OnMapReadyCallback {
    fun onMapReady(mapboxMap: MapboxMap)
}
