/*
 * Drives the compass observers from Robolectric's shadow sensor and location managers. A
 * rotation-vector event sets the device heading and a GPS fix sets the device position. Two
 * CompassView needles take their rotations from observeNorthRotation and observeLocationRotation,
 * each running in its own coroutine. Both are launched on an Unconfined scope, so they start
 * collecting at once on the test thread, before the fix and the sensor event are sent. Cancelling
 * that scope at the end has to unregister the sensor listener again.
 */
package pl.norririo.library.compass_view

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import pl.norririo.library.compass_view.provider.CompassManager

@RunWith(RobolectricTestRunner::class)
class CompassObserversTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val rotationSensor: Sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)

    /** The device's part: its rotation sensor reports the device turned [heading] degrees clockwise from north. */
    private fun turnDevice(heading: Double) {
        // Builds a unit quaternion for a turn of minus heading about the vertical axis. For 30
        // degrees, halfAngle is -15 degrees (about -0.2618 rad), which gives z = sin = -0.2588 and
        // w = cos = 0.9659, with x and y zero.
        val halfAngle = Math.toRadians(-heading) / 2
        val values = floatArrayOf(0f, 0f, sin(halfAngle).toFloat(), cos(halfAngle).toFloat())
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotationSensor, values).build())
    }

    @Test
    fun needlesTurnWithTheSensorTowardsNorthAndTowardsAPlace() {
        // Registers the rotation-vector sensor with the shadow manager before any listener asks
        // for it, since Robolectric's sensor manager offers none by default.
        shadowOf(sensorManager).addSensor(rotationSensor)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val manager = CompassManager(context)
        val northNeedle = CompassView(context)
        val placeNeedle = CompassView(context)

        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { observeNorthRotation(manager, northNeedle) }
        // The place lies due east of the device.
        scope.launch { observeLocationRotation(manager, 50.0, 20.01, placeNeedle) }
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 50.0
            longitude = 20.0
            time = System.currentTimeMillis()
        })
        // Delivers the location update queued on the main looper before the sensor event is sent.
        shadowOf(Looper.getMainLooper()).idle()
        turnDevice(30.0)

        // The north needle turns against the device, so a heading of 30 gives 360 - 30 = 330. The
        // place lies on a bearing of 90 from the fix, so its needle reads 90 - 30 = 60, checked
        // with a looser tolerance for the bearing computation.
        assertEquals(330f, northNeedle.rotation, 0.01f)
        assertEquals(60f, placeNeedle.rotation, 0.1f)
        scope.cancel()
        // An empty listener list shows that cancelling the collecting coroutines also unregisters
        // the sensor listener.
        assertEquals(emptyList<Any>(), shadowOf(sensorManager).listeners)
    }
}
