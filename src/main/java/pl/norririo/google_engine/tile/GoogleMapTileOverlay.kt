/*
 * Applies MapTile values to the engine's GoogleMap and keeps the resulting tile overlays keyed by
 * tag. set clears every tracked overlay before adding. add dispatches on the tile kind. Standard
 * tiles only switch the built-in map type. URL and custom tiles add a TileProvider overlay that is
 * recorded under the tile's tag.
 */
package pl.norririo.google_engine.tile

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import pl.norririo.google_engine.GoogleMapEngine
import pl.norririo.google_engine.tile.url.UrlTileProvider
import pl.norririo.map_engine.tile.MapTile

class GoogleMapTileOverlay(private val googleMapEngine: GoogleMapEngine) {
    /**
     * Read through the engine on each access rather than cached.
     */
    private val googleMap
        get() = googleMapEngine.googleMap
    private val tileOverlays = hashMapOf<String, TileOverlay>()

    fun set(mapTile: MapTile){
        tileOverlays.values.forEach { it.remove() }
        tileOverlays.clear()
        add(mapTile)
    }

    fun add(mapTile: MapTile) {
        val tag = mapTile.tag
        // A same-tag overlay is removed first, so re-adding a tag replaces it rather than stacking
        // it; the map entry is overwritten only if the new tile adds an overlay.
        tileOverlays[tag]?.remove()
        when(mapTile){
            is MapTile.Url -> addUrlTile(mapTile)
            is MapTile.Standard -> addStandardTile(mapTile)
            is MapTile.Custom -> addCustomTile(mapTile)
        }
    }

    /**
     * A null result adds nothing; a returned Unit also adds nothing; a TileProvider gets an
     * overlay; anything else throws.
     */
    private fun addCustomTile(mapTile: MapTile.Custom) = mapTile.provider(googleMapEngine)?.let { anyProvider ->
        when (anyProvider) {
            is TileProvider -> addFromTileProvider(anyProvider, mapTile)
            Unit -> Unit
            else -> throw IllegalArgumentException("Provider from custom tile in Google map engine should return null, Unit or TileOverlayOptions. Returned result $anyProvider")
        }
    }

    private fun addStandardTile(tile: MapTile.Standard) {
        when(tile) {
            MapTile.Standard.Normal -> googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            MapTile.Standard.Satellite -> googleMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
            MapTile.Standard.Terrain -> googleMap.mapType = GoogleMap.MAP_TYPE_TERRAIN
        }
    }

    private fun addUrlTile(mapTile: MapTile.Url){
        val urlTileProvider = UrlTileProvider(mapTile.url, mapTile.tileSize)
        // MAP_TYPE_NONE hides Google's own base tiles so only the URL tiles show.
        googleMap.mapType = GoogleMap.MAP_TYPE_NONE
        addFromTileProvider(urlTileProvider, mapTile)
    }

    private fun addFromTileProvider(tileProvider: TileProvider, mapTile: MapTile) {
        // A null overlay from addTileOverlay throws here instead of being stored.
        val tileOverlay = googleMap.addTileOverlay(TileOverlayOptions().tileProvider(tileProvider))!!
        tileOverlays[mapTile.tag] = tileOverlay
    }
}
