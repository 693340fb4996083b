/*
 * Rotates the view against each angle emitted for the given coordinates, and suspends the caller
 * while the flow is collected.
 */
package pl.norririo.library.compass_view

import kotlinx.coroutines.flow.collect
import pl.norririo.library.compass_view.provider.CompassManager

internal suspend fun observeLocationRotation(
    compassManager: CompassManager,
    lat: Double,
    longitude: Double,
    view: CompassView
) {
    // For example, an emitted value of 90 sets a rotation of 270.
    compassManager
        .observeLocationAngle(lat, longitude)
        .collect { value ->
            view.rotation = 360 - value
            println("New rotation ${view.rotation}")
        }
}
