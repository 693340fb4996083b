/*
 * Turns an engine camera request into a Mapbox camera update and applies it to the map, either as
 * an animation or as an instant move. The update method first converts the request against the
 * map's current camera position and the global paddings. When that conversion yields null, nothing
 * is applied and onFinished is never called. Otherwise the caller's onFinished runs only when
 * Mapbox reports the move as finished.
 */
package pl.norririo.mapbox_engine.camera

import com.mapbox.mapboxsdk.maps.MapboxMap
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapbox_engine.converter.toCameraUpdate
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

internal class MapboxCameraUpdater(
    private val mapboxMap: MapboxMap
) {
    fun update(
        cameraPositionUpdate: CameraPositionUpdate,
        globalPaddingLeft: Int,
        globalPaddingTop: Int,
        globalPaddingRight: Int,
        globalPaddingBottom: Int,
        onFinished: (() -> Unit)?
    ) {
        val cameraUpdate = cameraPositionUpdate.toCameraUpdate(
            mapboxMap.cameraPosition,
            globalPaddingLeft, globalPaddingTop, globalPaddingRight, globalPaddingBottom,
        ) ?: return
        // onCancel is left empty, so an interrupted or cancelled animation never calls onFinished.
        val onFinishedCallback = object : MapboxMap.CancelableCallback {
            override fun onCancel() {
            }

            override fun onFinish() {
                onFinished?.invoke()
            }
        }

        if (cameraPositionUpdate.animate)
            // The animation length is the request's duration plus 200 ms (300 ms becomes 500 ms),
            // or the default duration when the request has none.
            mapboxMap.animateCamera(cameraUpdate, cameraPositionUpdate.wholeAnimationDurationMillis(), onFinishedCallback)
        else
            mapboxMap.moveCamera(cameraUpdate, onFinishedCallback)
    }

    /**
     * With margin 200 milliseconds
     */
    private fun CameraPositionUpdate.wholeAnimationDuration(): Duration {
        // Copying the property into a local lets the null check below smart-cast it to a non-null
        // Duration.
        val duration = duration
        return if (duration == null)
            CameraPositionUpdate.defaultAnimationDuration
        else
            duration + 200.milliseconds
    }

    private fun CameraPositionUpdate.wholeAnimationDurationMillis(): Int {
        return wholeAnimationDuration().inWholeMilliseconds.toInt()
    }
}
