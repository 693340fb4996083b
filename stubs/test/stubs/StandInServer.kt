/*
 * Stand-in for the content server (every *.example host of the app): a small HTTP server on a free
 * localhost port, answering the app's routes from the data files in stubs/data. start() points the
 * app at it through the "content.server" system property.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class StandInServer(val dataDirectory: File = File("stubs/data")) {

    /** A route answers the requests whose path starts with its prefix; it returns false to pass. */
    fun interface Route {
        fun handle(exchange: HttpExchange, path: String): Boolean
    }

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Each area of the app adds its routes here. */
    val routes: List<Pair<String, Route>> = listOf(
        "/update/" to UpdateRoutes(this),
        "/mall-magazine/" to MagazineRoutes(this),
        MallDatabaseRoutes.PREFIX to MallDatabaseRoutes(this),
        ThumbsRoutes.PREFIX to ThumbsRoutes(this),
        "/put/" to PutRoutes(),
    )

    /** The paths asked for, in order, so a test can tell what the app fetched. */
    val requests = mutableListOf<String>()

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                val path = exchange.requestURI.path
                synchronized(requests) { requests.add(path) }
                val handled = routes.any { (prefix, route) -> path.startsWith(prefix) && route.handle(exchange, path) }
                if (!handled) send(exchange, 404, "not found")
            }
        }
    }

    fun start(): StandInServer {
        server.start()
        System.setProperty("content.server", url)
        return this
    }

    /** Stops answering; the property still points the app here, so its requests fail as with a server that is down. */
    fun stop() {
        server.stop(0)
    }

    fun file(name: String): File = File(dataDirectory, name)

    companion object {
        fun send(exchange: HttpExchange, status: Int, body: String, type: String = "application/json") =
            send(exchange, status, body.toByteArray(), type)

        fun send(exchange: HttpExchange, status: Int, body: ByteArray, type: String) {
            exchange.responseHeaders.add("Content-Type", type)
            if (status == 304 || body.isEmpty()) {
                exchange.sendResponseHeaders(status, -1)
            } else {
                exchange.sendResponseHeaders(status, body.size.toLong())
                exchange.responseBody.write(body)
            }
        }
    }
}
