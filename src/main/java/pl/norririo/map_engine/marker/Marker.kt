package pl.norririo.map_engine.marker

import pl.norririo.library.latLngAlt.LatLng

/** A marker drawn by a map engine, with the size of its icon in pixels; id is unique in its engine. */
data class Marker(
    val latLng: LatLng,
    val height: Int,
    val width: Int,
    val anchorType: AnchorType,
    val tag: Any?,
    val id: Long,
)
