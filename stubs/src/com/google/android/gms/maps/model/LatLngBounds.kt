/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.LatLngBounds (Google Play services
 * cannot run here): a latitude/longitude rectangle.
 */
package com.google.android.gms.maps.model

/** The rectangle from its south-west to its north-east corner. */
class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng) {

    /** The middle of the rectangle. */
    val center: LatLng
        get() = LatLng(
            (southwest.latitude + northeast.latitude) / 2,
            (southwest.longitude + northeast.longitude) / 2
        )

    fun contains(point: LatLng) =
        point.latitude in southwest.latitude..northeast.latitude &&
            point.longitude in southwest.longitude..northeast.longitude

    override fun equals(other: Any?) =
        other is LatLngBounds && other.southwest == southwest && other.northeast == northeast

    override fun hashCode() = southwest.hashCode() * 31 + northeast.hashCode()

    override fun toString() = "LatLngBounds{southwest=$southwest, northeast=$northeast}"

    /** Grows a rectangle around the included points. */
    class Builder {
        private var south = Double.POSITIVE_INFINITY
        private var north = Double.NEGATIVE_INFINITY
        private var west = Double.POSITIVE_INFINITY
        private var east = Double.NEGATIVE_INFINITY

        fun include(point: LatLng): Builder {
            south = minOf(south, point.latitude)
            north = maxOf(north, point.latitude)
            west = minOf(west, point.longitude)
            east = maxOf(east, point.longitude)
            return this
        }

        /** Throws IllegalStateException when no point was included, as the SDK does. */
        fun build(): LatLngBounds {
            check(!south.isInfinite()) { "no included points" }
            return LatLngBounds(LatLng(south, west), LatLng(north, east))
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
