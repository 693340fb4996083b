package library.admistad.pl.map_library.CameraUpdate

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds

/** Makes camera updates that fall back to the default update where theirs cannot be used. */
class CameraUpdateCreator(private val defaultCameraUpdate: SafeCameraUpdate) {

    /**
     * Shows the rectangle around the builder's points with the padding (pixels) on every side; the
     * default update when the builder has no points, or when the map cannot take the rectangle yet.
     */
    fun getCameraUpdate(updateRectPadding: Int, rectBounds: LatLngBounds.Builder): SafeCameraUpdate {
        val bounds = try {
            rectBounds.build()
        } catch (noPoints: IllegalStateException) {
            return defaultCameraUpdate
        }
        return SafeCameraUpdate.createFromUnsafe(
            CameraUpdateFactory.newLatLngBounds(bounds, updateRectPadding),
            defaultCameraUpdate
        )
    }
}
