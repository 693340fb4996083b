package pl.norririo.treespot.commonModel

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority

/**
 * The app's location requests.
 */
object LocationRequests {

    /** Precise locations every second, for following the user on a map. */
    val fastLocationRequest: LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).build()
}
