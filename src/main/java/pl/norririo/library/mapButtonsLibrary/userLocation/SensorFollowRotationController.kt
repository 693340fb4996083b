package pl.norririo.library.mapButtonsLibrary.userLocation

import android.content.Context
import android.hardware.GeomagneticField
import android.location.Location
import com.github.coneys.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import pl.norririo.library.compass_view.provider.CompassManager

/**
 * Follows the device's rotation sensor. The sensor points to magnetic north; once the device's
 * location is known (the user allowing it), the bearing is turned to true north by the magnetic
 * declination there.
 */
class SensorFollowRotationController(
    private val permissions: SuspendPermissions,
    private val locationRequest: LocationRequest
) : FollowRotationController {

    private val following = MutableStateFlow(false)

    override val isFollowingRotation: StateFlow<Boolean> = following

    override fun setFollowingRotation(following: Boolean) {
        this.following.value = following
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeRotation(context: Context): Flow<Float> = following.flatMapLatest { isFollowing ->
        if (!isFollowing) return@flatMapLatest emptyFlow()
        val declination = flow {
            if (permissions.requestLocation()) {
                emitAll(observeDeviceLocation(context, locationRequest).map { it.declination() })
            }
        }.onStart { emit(0f) }
        combine(CompassManager(context).observeNorth(), declination) { magneticBearing, declination ->
            (magneticBearing + declination + 360f) % 360f
        }
    }

    /** Degrees east of true north that magnetic north lies at this place. */
    private fun Location.declination(): Float =
        GeomagneticField(latitude.toFloat(), longitude.toFloat(), altitude.toFloat(), time).declination
}
