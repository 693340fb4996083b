package pl.norririo.map_engine.tile

import pl.norririo.map_engine.engine.MapEngine

/** A layer of map tiles; the tag tells the layers of a map apart. */
abstract class MapTile(val tag: String) {

    /** Tiles downloaded from a URL with {z}, {x} and {y} in it, tileSize pixels square. */
    class Url(
        val url: String,
        val tileSize: Int = DEFAULT_TILE_SIZE,
        tag: String = url,
    ) : MapTile(tag)

    /** One of the map SDK's own base maps. */
    sealed class Standard(tag: String) : MapTile(tag) {
        object Normal : Standard("standard:normal")
        object Satellite : Standard("standard:satellite")
        object Terrain : Standard("standard:terrain")
    }

    /**
     * Tiles from the SDK's own tile source that provider makes for an engine; it may also return
     * null or Unit for no tiles.
     */
    class Custom(tag: String, val provider: (MapEngine<*>) -> Any?) : MapTile(tag)

    companion object {
        const val DEFAULT_TILE_SIZE = 256
    }
}
