package pl.norririo.map_engine.polyline

import pl.norririo.library.latLngAlt.LatLng

/**
 * A line to draw through the points: ARGB colour, width in pixels, type, and an offset in pixels to
 * the side of the line's direction. The engine keeps each drawn line by this object; tag is the
 * caller's own data.
 */
class PolylineOptions(
    val points: List<LatLng>,
    val color: Int,
    val width: Float,
    val type: PolylineType = PolylineType.Normal(),
    val offset: Float = 0f,
    val tag: Any? = null,
)
