/*
 * Stand-in for the Mapbox Maps SDK 9 com.mapbox.mapboxsdk.maps.UiSettings: which gestures the map
 * answers.
 */
package com.mapbox.mapboxsdk.maps

class UiSettings internal constructor() {
    var isZoomGesturesEnabled = true
    var isTiltGesturesEnabled = true
    var isScrollGesturesEnabled = true
    var isRotateGesturesEnabled = true
}
