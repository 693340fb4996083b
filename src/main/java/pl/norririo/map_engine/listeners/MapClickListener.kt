package pl.norririo.map_engine.listeners

import pl.norririo.library.latLngAlt.LatLng

/**
 * Handles a tap on the map at a position. The listeners of an engine are asked from the lowest
 * weight up; the first that returns true takes the tap and the rest are not asked.
 */
class MapClickListener(val weight: Int, val onClick: (LatLng) -> Boolean)
