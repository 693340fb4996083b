package pl.norririo.map_engine.polygon

import pl.norririo.library.latLngAlt.LatLng

/**
 * An area to fill, bounded by the points, in an ARGB colour. The engine keeps each drawn area by
 * this object; tag is the caller's own data.
 */
class PolygonOptions(
    val points: List<LatLng>,
    val fillColor: Int,
    val tag: Any? = null,
)
