/*
 * Converts each kind of CameraPositionUpdate into a Mapbox CameraUpdate and folds the caller's
 * global paddings into every result. The single-point kinds build a CameraPosition from a builder.
 * The bounds kinds use newLatLngBounds and return null when the request carries no bounds, which
 * the caller treats as nothing to do.
 */
package pl.norririo.mapbox_engine.converter

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate

internal fun CameraPositionUpdate.toCameraUpdate(
    lastCameraPosition: CameraPosition,
    globalPaddingLeft: Int,
    globalPaddingTop: Int,
    globalPaddingRight: Int,
    globalPaddingBottom: Int
): CameraUpdate? {
    val update = when (this) {
        is CameraPositionUpdate.ToPointZoom -> {
            // Starts from an empty builder rather than the current position. Only the target, the
            // given zoom, tilt and bearing, and the global padding are set here.
            CameraPosition.Builder()
                .target(latLng.toMapboxLatLng())
                .apply {
                    applyZoom(lastCameraPosition,zoom, dontZoomOut)
                    tilt?.let { tilt(it) }
                    bearing?.let { bearing(it) }
                    padding(globalPaddingLeft, globalPaddingTop, globalPaddingRight, globalPaddingBottom)
                }.build().let(CameraUpdateFactory::newCameraPosition)
        }

        is CameraPositionUpdate.ToPointList -> {
            // A request without bounds ends the whole conversion with null.
            val bounds = bounds?.toLatLngBounds() ?: return null
            // Each side gets the global padding plus the single request padding; for example, a
            // global left of 16 plus a padding of 8 gives 24.
            CameraUpdateFactory.newLatLngBounds(
                bounds, globalPaddingLeft + padding, globalPaddingTop + padding, globalPaddingRight + padding, globalPaddingBottom + padding
            )
        }

        is CameraPositionUpdate.ToPointListCustomPadding -> {
            // Same as the single-padding case, but each side adds its own request padding to the
            // matching global side.
            val bounds = bounds?.toLatLngBounds() ?: return null
            CameraUpdateFactory.newLatLngBounds(
                bounds, globalPaddingLeft + paddingLeft, globalPaddingTop + paddingTop,
                globalPaddingRight + paddingRight, globalPaddingBottom + paddingBottom
            )
        }

        is CameraPositionUpdate.ToPoint -> {
            // Sets only the target and the global padding; zoom, tilt and bearing are not set on
            // this builder.
            CameraPosition.Builder()
                .target(latLng.toMapboxLatLng())
                .apply {
                    padding(globalPaddingLeft, globalPaddingTop, globalPaddingRight, globalPaddingBottom)
                }
                .build()
                .let(CameraUpdateFactory::newCameraPosition)
        }

        is CameraPositionUpdate.WithAttributes -> {
            // Starts from the current camera, so the target and any attribute the request leaves
            // null keep their current values.
            lastCameraPosition.toBuilder().apply {
                tilt?.let { tilt(it) }
                bearing?.let { bearing(it) }
                applyZoom(lastCameraPosition, zoom, dontZoomOut)
                padding(globalPaddingLeft, globalPaddingTop, globalPaddingRight, globalPaddingBottom)
            }
                .build()
                .let { CameraUpdateFactory.newCameraPosition(it) }
        }

    }

    return update
}

private fun CameraPosition.Builder.applyZoom(
    lastCameraPosition: CameraPosition,
    zoom: Double?,
    dontZoomOut: Boolean
) {
    // A null zoom leaves the builder's zoom untouched.
    val zoom = zoom ?: return
    val isNewZoomSmaller = zoom < lastCameraPosition.zoom

    // dontZoomOut clamps the zoom. From a current zoom of 12, a request for 10 stays at 12, while
    // a request for 14 goes to 14.
    if (dontZoomOut && isNewZoomSmaller) {
        zoom(lastCameraPosition.zoom)
    } else {
        zoom(zoom)
    }
}

/**
 * Copies the current position's values into a builder through the
 * CameraPosition.Builder(CameraPosition) constructor.
 */
private fun CameraPosition.toBuilder() : CameraPosition.Builder {
    return CameraPosition.Builder(this)
}
