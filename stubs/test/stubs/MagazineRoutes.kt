/*
 * Stand-in routes of the inspirations magazine service (services.magazine.example/mall-magazine/):
 * the current issue's data (stubs/data/magazine/magazine.json, 304 when the request's ETag header
 * holds its version, 404 while no issue is published), the zip (made on each request from
 * the files in stubs/data/magazine/web) and its cover image.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class MagazineRoutes(private val server: StandInServer) : StandInServer.Route {

    /** False while no issue is published: every route then answers 404. A test can switch it. */
    @Volatile
    var published = true

    private val directory: File get() = server.file("magazine")

    /** The data, its links pointing at this server. */
    val dataJson: String get() = File(directory, "magazine.json").readText().replace("{server}", server.url)

    /** The published issue's version, read from its data. */
    val version: Int get() = Regex("\"version\"\\s*:\\s*(\\d+)").find(dataJson)!!.groupValues[1].toInt()

    override fun handle(exchange: HttpExchange, path: String): Boolean {
        if (!path.startsWith("/mall-magazine/")) return false
        if (!published) {
            StandInServer.send(exchange, 404, "no magazine")
            return true
        }
        when (path) {
            "/mall-magazine/magazine" ->
                if (exchange.requestHeaders.getFirst("ETag") == version.toString()) {
                    StandInServer.send(exchange, 304, "")
                } else {
                    StandInServer.send(exchange, 200, dataJson)
                }
            "/mall-magazine/magazine.zip" -> StandInServer.send(exchange, 200, zip(), "application/zip")
            "/mall-magazine/cover.png" -> StandInServer.send(exchange, 200, File(directory, "cover.png").readBytes(), "image/png")
            else -> return false
        }
        return true
    }

    /** The web files as a zip, paths relative to the web folder. */
    fun zip(): ByteArray {
        val web = File(directory, "web")
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            web.walkTopDown().filter { it.isFile }.sortedBy { it.path }.forEach { file ->
                zip.putNextEntry(ZipEntry(file.relativeTo(web).invariantSeparatorsPath))
                zip.write(file.readBytes())
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }
}
