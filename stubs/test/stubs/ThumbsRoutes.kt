/*
 * Stand-in route of the content server's thumbnail service (the thumbs.example host of the app):
 *   GET /thumbs/resize/{x}x{y}/i/{path}   the image file {path} of stubs/data, scaled down to fit
 *                                         in x by y pixels (a smaller image is served as it is),
 *                                         as PNG; 404 when there is no such image.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

class ThumbsRoutes(private val server: StandInServer) : StandInServer.Route {

    override fun handle(exchange: HttpExchange, path: String): Boolean {
        val match = PATH.matchEntire(path) ?: return false
        if (exchange.requestMethod != "GET") return false
        val (width, height, imagePath) = match.destructured
        val file = File(server.dataDirectory, imagePath).canonicalFile
        val inData = file.path.startsWith(server.dataDirectory.canonicalPath + File.separator)
        val image = if (inData && file.isFile) ImageIO.read(file) else null
        if (image == null) {
            StandInServer.send(exchange, 404, """{"error": "no image $imagePath"}""")
        } else {
            StandInServer.send(exchange, 200, png(fit(image, width.toInt(), height.toInt())), "image/png")
        }
        return true
    }

    /** The image scaled down, keeping its proportions, to fit in [width] by [height]. */
    private fun fit(image: BufferedImage, width: Int, height: Int): BufferedImage {
        val scale = minOf(1.0, width.toDouble() / image.width, height.toDouble() / image.height)
        if (scale >= 1.0) return image
        val scaled = BufferedImage(
            maxOf(1, (image.width * scale).toInt()), maxOf(1, (image.height * scale).toInt()), BufferedImage.TYPE_INT_ARGB
        )
        scaled.createGraphics().apply {
            setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
            drawImage(image, 0, 0, scaled.width, scaled.height, null)
            dispose()
        }
        return scaled
    }

    private fun png(image: BufferedImage): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    companion object {
        const val PREFIX = "/thumbs/"
        private val PATH = Regex("/thumbs/resize/(\\d+)x(\\d+)/i/(.+)")
    }
}
