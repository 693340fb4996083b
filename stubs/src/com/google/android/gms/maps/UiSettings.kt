/*
 * Stand-in for Google Maps' com.google.android.gms.maps.UiSettings (Google Play services cannot run
 * here): which gestures the map answers.
 */
package com.google.android.gms.maps

class UiSettings internal constructor() {
    var isRotateGesturesEnabled = true
    var isScrollGesturesEnabled = true
    var isTiltGesturesEnabled = true
    var isZoomGesturesEnabled = true
}
