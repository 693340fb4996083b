package pl.norririo.library.mapButtonsLibrary.userLocation

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Turns a map with the direction the device faces while the user has it on. One controller is
 * shared by the map screens, so the choice holds across them.
 */
interface FollowRotationController {

    /** Whether the map turns with the device. */
    val isFollowingRotation: StateFlow<Boolean>

    fun setFollowingRotation(following: Boolean)

    /** The bearing to turn the map to, degrees clockwise from true north, while following. */
    fun observeRotation(context: Context): Flow<Float>
}
