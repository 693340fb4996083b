/*
 * Wraps LocationManager callbacks in a cold flow. Each collector registers its own listener with
 * every enabled provider, and cancelling the collection unregisters that listener.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The device's last known location, then each new one from its enabled providers, at the
 * request's interval and distance. Needs the location permission.
 */
@SuppressLint("MissingPermission")
internal fun observeDeviceLocation(context: Context, request: LocationRequest): Flow<Location> = callbackFlow {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // The passive provider is dropped because it only relays fixes that other requests obtain.
    val providers = locationManager.getProviders(true) - LocationManager.PASSIVE_PROVIDER
    // The newest cached fix by time is sent first. With none cached, the flow waits for the first
    // update.
    providers.mapNotNull { locationManager.getLastKnownLocation(it) }
        .maxByOrNull { it.time }
        ?.let { trySend(it) }
    // One listener serves every provider, so the single removeUpdates call on close detaches it
    // from all of them.
    val listener = LocationListener { trySend(it) }
    providers.forEach {
        locationManager.requestLocationUpdates(
            it, request.intervalMillis, request.minUpdateDistanceMeters, listener, Looper.getMainLooper()
        )
    }
    awaitClose { locationManager.removeUpdates(listener) }
}
