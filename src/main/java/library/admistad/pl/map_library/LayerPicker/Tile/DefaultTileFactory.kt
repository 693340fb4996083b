package library.admistad.pl.map_library.LayerPicker.Tile

import android.content.Context
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import com.google.android.gms.maps.model.UrlTileProvider
import java.io.File
import java.net.URL

/**
 * Makes the tile providers of the layer picker's tiled layers: OpenStreetMap from its tile server,
 * and the offline map from the tile files z/x/y.png under offlineMapDirectory in the app's files
 * directory (a blank directory means there is no offline map).
 */
open class DefaultTileFactory(context: Context?, offlineMapDirectory: String) {

    private val offlineDirectory: File? = context
        ?.takeIf { offlineMapDirectory.isNotBlank() }
        ?.let { File(it.filesDir, offlineMapDirectory) }

    val hasOfflineMap: Boolean
        get() = offlineDirectory?.isDirectory == true

    open fun createOsmTileProvider(): TileProvider = object : UrlTileProvider(TILE_SIZE, TILE_SIZE) {
        override fun getTileUrl(x: Int, y: Int, zoom: Int) =
            URL(OSM_TILE_URL.replace("{z}", "$zoom").replace("{x}", "$x").replace("{y}", "$y"))
    }

    /** Null when there is no offline map; NO_TILE where a tile file is missing. */
    open fun createOfflineTileProvider(): TileProvider? {
        val directory = offlineDirectory?.takeIf { it.isDirectory } ?: return null
        return TileProvider { x, y, zoom ->
            val file = File(directory, "$zoom/$x/$y.png")
            if (file.isFile) Tile(TILE_SIZE, TILE_SIZE, file.readBytes()) else TileProvider.NO_TILE
        }
    }

    companion object {
        const val TILE_SIZE = 256
        const val OSM_TILE_URL = "https://tile.openstreetmap.org/{z}/{x}/{y}.png"
    }
}
