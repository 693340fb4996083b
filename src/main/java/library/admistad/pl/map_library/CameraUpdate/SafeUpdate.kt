package library.admistad.pl.map_library.CameraUpdate

import com.google.android.gms.maps.GoogleMap

/**
 * Moves (or with animate, animates) the camera with the update, or with its fallback when the map
 * cannot take it yet.
 */
fun GoogleMap.safeUpdate(update: SafeCameraUpdate, animate: Boolean) {
    try {
        if (animate) animateCamera(update.cameraUpdate) else moveCamera(update.cameraUpdate)
    } catch (notLaidOut: IllegalStateException) {
        safeUpdate(update.fallback ?: throw notLaidOut, animate)
    }
}
