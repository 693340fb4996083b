package pl.norririo.map_engine.marker

import pl.norririo.library.latLngAlt.LatLng

/**
 * A marker to draw: its position, icon (of the engine's icon type) and anchor. Markers with the
 * same iconId share one icon image where the SDK keeps images by id; tag is the caller's own data.
 */
class MarkerOptions<I>(
    val latLng: LatLng,
    val icon: I,
    val anchorType: AnchorType = AnchorType.ANCHORED,
    val tag: Any? = null,
    val iconId: String? = null,
)
