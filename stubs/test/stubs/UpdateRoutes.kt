/*
 * Stand-in routes of the content server's update/ API: the splash screen, the shopping centre's
 * information and the pages by slug, each read from its data file on every request.
 */
package stubs

import com.sun.net.httpserver.HttpExchange

class UpdateRoutes(private val server: StandInServer) : StandInServer.Route {
    override fun handle(exchange: HttpExchange, path: String): Boolean {
        when {
            path == "/update/splashscreen" -> StandInServer.send(exchange, 200, server.file("splashscreen.json").readText())
            path == "/update/information" -> StandInServer.send(exchange, 200, server.file("information.json").readText())
            path.startsWith("/update/page/") -> {
                val page = server.file("pages/${path.removePrefix("/update/page/")}.html")
                if (page.isFile) StandInServer.send(exchange, 200, page.readText(), "text/html") else return false
            }
            else -> return false
        }
        return true
    }
}
