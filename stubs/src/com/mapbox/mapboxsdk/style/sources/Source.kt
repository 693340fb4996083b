/*
 * Stand-in for the Mapbox Maps SDK 9 style sources (com.mapbox.mapboxsdk.style.sources: Source,
 * RasterSource, TileSet, CannotAddSourceException); the served SDK's map never becomes ready here
 * (native library). Sources are kept by the Style stand-in.
 */
package com.mapbox.mapboxsdk.style.sources

open class Source internal constructor(val id: String) {
    override fun toString() = "${javaClass.simpleName}($id)"
}

/** TileJSON data: its version and the tile URL templates. */
class TileSet(val tilejson: String, vararg tiles: String) {
    val tiles: List<String> = tiles.toList()
}

/** Raster tiles tileSize pixels square from the tile set's URLs. */
class RasterSource(id: String, val tileSet: TileSet, val tileSize: Int) : Source(id)

class CannotAddSourceException(message: String) : RuntimeException(message)
