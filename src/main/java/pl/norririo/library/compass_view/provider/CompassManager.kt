package pl.norririo.library.compass_view.provider

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine

/**
 * The device's heading from its rotation sensor, as flows of degrees. A flow listens to the
 * device only while it is collected; on a device without a rotation sensor it ends at once.
 */
class CompassManager(context: Context) {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** Degrees clockwise from north to the direction the top of the device points (0 until 360). */
    fun observeNorth(): Flow<Float> = callbackFlow {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (sensor == null) {
            close()
            return@callbackFlow
        }
        val rotationMatrix = FloatArray(9)
        val orientation = FloatArray(3)
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                SensorManager.getOrientation(rotationMatrix, orientation)
                val azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
                trySend((azimuth + 360f) % 360f)
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
        }
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
        awaitClose { sensorManager.unregisterListener(listener) }
    }

    /**
     * Degrees clockwise from the direction of the point (lat, longitude), seen from the device's
     * location, to the direction the device points. Needs the location permission.
     */
    fun observeLocationAngle(lat: Double, longitude: Double): Flow<Float> {
        val target = Location(TARGET).apply {
            latitude = lat
            this.longitude = longitude
        }
        return combine(observeNorth(), observeLocation()) { north, location ->
            (north - location.bearingTo(target) + 720f) % 360f
        }
    }

    /** The device's last known location, then each new one, from its enabled providers. */
    @SuppressLint("MissingPermission")
    private fun observeLocation(): Flow<Location> = callbackFlow {
        val providers = locationManager.getProviders(true) - LocationManager.PASSIVE_PROVIDER
        providers.mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let { trySend(it) }
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                trySend(location)
            }
        }
        providers.forEach {
            locationManager.requestLocationUpdates(it, LOCATION_INTERVAL, 0f, listener, Looper.getMainLooper())
        }
        awaitClose { locationManager.removeUpdates(listener) }
    }

    private companion object {
        const val TARGET = "target"
        const val LOCATION_INTERVAL = 1000L
    }
}
