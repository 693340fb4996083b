package pl.norririo.treespot.treespotCommon.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * Keeps the device's last known position for the screens that sort or mark by distance. It never
 * asks for the location permission: without it nothing is loaded.
 */
object LocationCacheLoader {

    /** The last position loaded; null until one is known. */
    @Volatile
    var lastLocation: LatLngAlt? = null
        private set

    /** Loads the last known position from the device, if the app may read it. */
    fun loadWithoutPermission() {
        val context: Context = DatabaseApplication.application
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        try {
            manager.getProviders(true)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
                ?.let { lastLocation = LatLngAlt.create(it.latitude, it.longitude, it.altitude) }
        } catch (exception: SecurityException) {
            // The permission was taken back meanwhile.
        }
    }
}
