/*
 * Stand-in for the Mapbox Maps SDK 9 style layers (com.mapbox.mapboxsdk.style.layers: Layer,
 * RasterLayer, Property, CannotAddLayerException); the served SDK's map never becomes ready here
 * (native library). Layers are kept by the Style stand-in, in drawing order.
 */
package com.mapbox.mapboxsdk.style.layers

/** A layer of a style, drawn over the layers below it. */
open class Layer internal constructor(val id: String) {
    override fun toString() = "${javaClass.simpleName}($id)"
}

/** Draws the raster tiles of a source. */
class RasterLayer(id: String, val sourceId: String) : Layer(id)

class CannotAddLayerException(message: String) : RuntimeException(message)

object Property {
    const val LINE_CAP_BUTT = "butt"
    const val LINE_CAP_ROUND = "round"
    const val LINE_CAP_SQUARE = "square"
    const val ICON_ANCHOR_CENTER = "center"
    const val ICON_ANCHOR_BOTTOM = "bottom"
}
