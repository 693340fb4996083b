package pl.norririo.google_engine.tile.url

import java.net.URL

/** Tiles tileSize pixels square, downloaded from a URL with {z}, {x} and {y} in it. */
class UrlTileProvider(
    private val url: String,
    tileSize: Int,
) : com.google.android.gms.maps.model.UrlTileProvider(tileSize, tileSize) {

    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL =
        URL(url.replace("{z}", "$zoom").replace("{x}", "$x").replace("{y}", "$y"))
}
