package pl.norririo.map_engine.tile

/** A base map of a map view, given by its style URL. */
interface MapTileType {
    val url: String
}
