package pl.norririo.mapbox_engine.tile

import pl.norririo.map_engine.tile.MapTileType

/**
 * The OpenStreetMap base map: MapboxView lays the OpenStreetMap raster tiles over this plain Mapbox
 * style.
 */
object OsmMapTileType : MapTileType {
    override val url = "mapbox://styles/mapbox/streets-v11"
}
