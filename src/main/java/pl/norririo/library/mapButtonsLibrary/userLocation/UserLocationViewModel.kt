package pl.norririo.library.mapButtonsLibrary.userLocation

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.coneys.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Behind a map's user-location button: the user's location once they allow it, and the bearing
 * to turn the map to while it follows the device's rotation.
 */
class UserLocationViewModel(
    private val permissions: SuspendPermissions,
    private val followRotationController: FollowRotationController,
    private val locationRequest: LocationRequest
) : ViewModel() {

    private val location = MutableLiveData<Location>()
    private val bearing = MutableLiveData<Float>()
    private var showing: Job? = null

    /** The user's location while it is shown. */
    val userLocation: LiveData<Location> = location

    /** The bearing the map turns to while it follows the device's rotation. */
    val rotation: LiveData<Float> = bearing

    /**
     * Asks for the location permission, then shows the user's location and, while following is
     * on, the device's rotation. A refusal shows nothing; the next call asks again.
     */
    fun showUserLocation(context: Context) {
        if (showing?.isActive == true) return
        val appContext = context.applicationContext
        showing = viewModelScope.launch {
            if (!permissions.requestLocation()) return@launch
            launch { followRotationController.observeRotation(appContext).collect { bearing.value = it } }
            observeDeviceLocation(appContext, locationRequest).collect { location.value = it }
        }
    }

    /** Turns following the device's rotation on or off, for every map sharing the controller. */
    fun setFollowRotation(follow: Boolean) = followRotationController.setFollowingRotation(follow)
}
