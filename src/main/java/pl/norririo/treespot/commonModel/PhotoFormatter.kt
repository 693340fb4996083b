/*
 * Puts the x-by-y size and the image path into a thumbnail resize path, then passes it through
 * ContentServer.url.
 */
package pl.norririo.treespot.commonModel

import pl.norririo.treespot.commonModel.configuration.ContentServer

object PhotoFormatter {
    fun createUrlXY(x: Int, y: Int, url: String): String {
        return ContentServer.url("http://thumbs.example/thumbs/resize/${x}x$y/i/$url")
    }
}
