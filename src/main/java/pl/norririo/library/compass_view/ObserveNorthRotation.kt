/*
 * Sets the view's rotation to 360 minus each emitted north angle, so 90 gives 270, and suspends
 * while collecting.
 */
package pl.norririo.library.compass_view

import kotlinx.coroutines.flow.collect
import pl.norririo.library.compass_view.provider.CompassManager

internal suspend fun observeNorthRotation(compassManager: CompassManager, view: CompassView) {
    compassManager
        .observeNorth()
        .collect { value ->
            view.rotation = 360 - value
        }
}
