/*
 * Checks UserLocationViewModel as Koin builds it from GuideModule, fed by Robolectric's shadow
 * location and sensor managers. The order matters. First the permission, the enabled GPS provider
 * and the rotation sensor are set up. Then following rotation is switched on, showUserLocation
 * starts listening, and the main looper is drained so the registrations take effect. Only after
 * that are the fix and the sensor event sent, and the view model's userLocation and rotation are
 * read after a second drain.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.Manifest
import android.content.Context
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import kotlin.math.cos
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import pl.norririo.treespot.guideModel.moduleConfiguration.GuideModule

@RunWith(RobolectricTestRunner::class)
class UserLocationViewModelTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun showsTheUserAndTurnsTheMapToTrueNorthWithTheDevice() {
        // The device's part: the user allows the location, the GPS gives a fix, the rotation sensor turns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val rotationSensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        shadowOf(sensorManager).addSensor(rotationSensor)
        // The guide's module builds the view model with the shared rotation controller.
        loadKoinModules(GuideModule())
        // Resolved from the global Koin context, so the view model gets the dependencies that
        // GuideModule declares rather than ones made by the test.
        val viewModel = GlobalContext.get().get<UserLocationViewModel>()

        viewModel.setFollowRotation(true)
        viewModel.showUserLocation(context)
        // Runs the main-looper work queued by showUserLocation, so the location and sensor
        // listeners exist before anything is sent to them.
        shadowOf(Looper.getMainLooper()).idle()
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 50.0677
            longitude = 19.9449
            time = System.currentTimeMillis()
        }
        shadowOf(locationManager).simulateLocation(fix)
        // Magnetic heading 30 degrees: a turn of -30 degrees about the vertical axis.
        val half = Math.toRadians(-30.0) / 2
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(rotationSensor, floatArrayOf(0f, 0f, sin(half).toFloat(), cos(half).toFloat())).build()
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(fix.latitude, fix.longitude), viewModel.userLocation.value!!.let { listOf(it.latitude, it.longitude) })
        // Declination is computed for the fix position, at altitude 0 and at the fix's own time.
        val declination = GeomagneticField(50.0677f, 19.9449f, 0f, fix.time).declination
        // True heading is magnetic heading plus declination, so a magnetic heading of 30 degrees
        // with a declination of d is expected as 30 + d.
        assertEquals(30f + declination, viewModel.rotation.value!!, 0.01f)
    }
}
