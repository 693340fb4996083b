/*
 * Stand-in for Google Maps' tile classes in com.google.android.gms.maps.model (Tile, TileProvider,
 * UrlTileProvider, TileOverlayOptions, TileOverlay; Google Play services cannot run here). The
 * overlays are kept by the GoogleMap stand-in; nothing draws them, but getTile gives each tile's image.
 */
package com.google.android.gms.maps.model

import java.net.URL

/** One tile image: its size in pixels and its encoded (PNG or JPEG) bytes. */
class Tile(@JvmField val width: Int, @JvmField val height: Int, @JvmField val data: ByteArray?)

/** Gives the image of the tile at x, y at a zoom level, or NO_TILE where there is none. */
fun interface TileProvider {
    fun getTile(x: Int, y: Int, zoom: Int): Tile?

    companion object {
        @JvmField
        val NO_TILE = Tile(-1, -1, null)
    }
}

/** A TileProvider that downloads each tile from the URL getTileUrl gives. */
abstract class UrlTileProvider(private val width: Int, private val height: Int) : TileProvider {

    abstract fun getTileUrl(x: Int, y: Int, zoom: Int): URL?

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        val url = getTileUrl(x, y, zoom) ?: return TileProvider.NO_TILE
        return try {
            Tile(width, height, url.openStream().use { it.readBytes() })
        } catch (e: java.io.IOException) {
            null
        }
    }
}

class TileOverlayOptions {
    var tileProvider: TileProvider? = null
        private set
    var zIndex = 0f
        private set

    fun tileProvider(tileProvider: TileProvider) = apply { this.tileProvider = tileProvider }
    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }
}

class TileOverlay internal constructor(
    val id: String,
    options: TileOverlayOptions,
    private val onRemove: (TileOverlay) -> Unit,
) {
    val tileProvider: TileProvider? = options.tileProvider
    val zIndex = options.zIndex

    fun remove() = onRemove(this)
}

/** The four corners of what the camera shows, and the rectangle around them. */
class VisibleRegion(
    @JvmField val nearLeft: LatLng,
    @JvmField val nearRight: LatLng,
    @JvmField val farLeft: LatLng,
    @JvmField val farRight: LatLng,
    @JvmField val latLngBounds: LatLngBounds,
)
