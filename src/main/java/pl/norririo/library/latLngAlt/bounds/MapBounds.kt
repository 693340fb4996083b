package pl.norririo.library.latLngAlt.bounds

import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * A latitude/longitude rectangle given by its south-west and north-east corners. East may exceed
 * 180 degrees for a rectangle that crosses the antimeridian.
 */
class MapBounds private constructor(
    val southWestLatLngAlt: LatLngAlt,
    val northEastLatLngAlt: LatLngAlt
) {
    private val south: Double get() = southWestLatLngAlt.latitude
    private val west: Double get() = southWestLatLngAlt.longitude
    private val north: Double get() = northEastLatLngAlt.latitude
    private val east: Double get() = northEastLatLngAlt.longitude

    override fun equals(other: Any?): Boolean =
        other is MapBounds && other.south == south && other.west == west &&
            other.north == north && other.east == east

    override fun hashCode(): Int = listOf(south, west, north, east).hashCode()

    override fun toString(): String = "MapBounds(south=$south, west=$west, north=$north, east=$east)"

    companion object {

        /**
         * Bounds from the two corners; null when they are not a south-west and a north-east corner
         * (south above north, west east of east) or not finite.
         */
        fun from(southWest: LatLng, northEast: LatLng): MapBounds? =
            from(southWest.latitude, northEast.latitude, southWest.longitude, northEast.longitude)

        /**
         * Bounds from the four edges; null when south > north, west > east or a value is not
         * finite.
         */
        fun from(south: Double, north: Double, west: Double, east: Double): MapBounds? {
            if (!listOf(south, north, west, east).all { it.isFinite() }) return null
            if (south > north || west > east) return null
            return MapBounds(BaseLatLngAlt(south, west), BaseLatLngAlt(north, east))
        }

        /**
         * The bounds around the four corners of a visible map region; null when a corner is not
         * finite.
         */
        fun from(farLeft: LatLng, farRight: LatLng, nearLeft: LatLng, nearRight: LatLng): MapBounds? {
            val corners = listOf(farLeft, farRight, nearLeft, nearRight)
            return from(
                corners.minOf { it.latitude },
                corners.maxOf { it.latitude },
                corners.minOf { it.longitude },
                corners.maxOf { it.longitude }
            )
        }
    }
}
