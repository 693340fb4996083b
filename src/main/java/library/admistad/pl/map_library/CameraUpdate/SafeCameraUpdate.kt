package library.admistad.pl.map_library.CameraUpdate

import com.google.android.gms.maps.CameraUpdate

/**
 * A camera update together with the update to use in its place when the map cannot take it (an
 * update that shows bounds needs the map's size, so it fails before the map is laid out).
 */
class SafeCameraUpdate private constructor(
    val cameraUpdate: CameraUpdate,
    val fallback: SafeCameraUpdate?,
) {
    companion object {
        /** An update any map can take, such as a position with a zoom. */
        fun createFromSafe(cameraUpdate: CameraUpdate) = SafeCameraUpdate(cameraUpdate, null)

        /** An update that may fail, with the one to use then. */
        fun createFromUnsafe(cameraUpdate: CameraUpdate, fallback: SafeCameraUpdate) =
            SafeCameraUpdate(cameraUpdate, fallback)
    }
}
