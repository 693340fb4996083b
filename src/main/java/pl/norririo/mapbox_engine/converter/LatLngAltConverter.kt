/*
 * Converts points and bounds between the library's coordinate types and the Mapbox SDK's types, in
 * both directions. Only latitude and longitude are carried across.
 */
package pl.norririo.mapbox_engine.converter

import com.mapbox.mapboxsdk.geometry.LatLngBounds
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import com.mapbox.mapboxsdk.geometry.LatLng as MapboxLatLng

internal fun LatLng.toMapboxLatLng() = MapboxLatLng(latitude, longitude)

internal fun MapboxLatLng.toLatLngAlt(): LatLngAlt =
    BaseLatLngAlt(latitude, longitude)
internal fun MapboxLatLng.toLatLng(): LatLng =
    LatLng.create(latitude, longitude)

/**
 * Mapbox LatLngBounds.from takes its arguments in the order north latitude, east longitude, south
 * latitude, west longitude.
 */
internal fun MapBounds.toLatLngBounds(): LatLngBounds =
    LatLngBounds.from(
        northEastLatLngAlt.latitude, northEastLatLngAlt.longitude,
        southWestLatLngAlt.latitude, southWestLatLngAlt.longitude
    )


/**
 * The arguments go as south and north latitude, then west and east longitude. The !! throws
 * NullPointerException if MapBounds.from returns null.
 */
internal fun LatLngBounds.toMapBounds(): MapBounds =
    MapBounds.from(
        southWest.latitude, northEast.latitude,
        southWest.longitude, northEast.longitude
    )!!
