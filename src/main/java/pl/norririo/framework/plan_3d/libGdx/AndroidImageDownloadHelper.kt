/*
 * Turns an image fetched through the cache controller into a texture region, but only when its
 * bytes carry the PNG header.
 */
package pl.norririo.framework.plan_3d.libGdx

import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import pl.norririo.gdx.plan3d.imagedownloader.ICacheController
import pl.norririo.gdx.plan3d.imagedownloader.ImageDownloaderHelper

class AndroidImageDownloadHelper(private val cacheController: ICacheController) : ImageDownloaderHelper {
    override fun getTexture(url: String): TextureRegion? {
        // A fixed buffer of 1024 * 200 = 204800 bytes caps the size of the image the controller
        // can return.
        val buffer = ByteArray(1024 * 200)
        var region: TextureRegion? = null

        val bytesRead = cacheController.getImage(buffer, url)
        if (bytesRead != 0) {
            // A count of zero means nothing was loaded, and any content other than a PNG yields
            // null.
            if (buffer[1] == 'P'.code.toByte()
                    && buffer[2] == 'N'.code.toByte()
                    && buffer[3] == 'G'.code.toByte()
                    && buffer[4] == '\r'.code.toByte()) {
                val pixmap = Pixmap(buffer, 0, bytesRead)
                // Starting at y = height with a negative height flips the region vertically, so a
                // 64-pixel-tall image is read from row 64 back to row 0.
                region = TextureRegion(Texture(pixmap),
                        0, pixmap.height, pixmap.width, -pixmap.height)
                pixmap.dispose()
            }
        }
        return region
    }
}
