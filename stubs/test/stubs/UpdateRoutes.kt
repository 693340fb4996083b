/*
 * Stand-in routes of the content server's update/ API: the splash screen and the shopping centre's
 * information, each read from its data file on every request.
 */
package stubs

import com.sun.net.httpserver.HttpExchange

class UpdateRoutes(private val server: StandInServer) : StandInServer.Route {
    override fun handle(exchange: HttpExchange, path: String): Boolean {
        val name = when (path) {
            "/update/splashscreen" -> "splashscreen.json"
            "/update/information" -> "information.json"
            else -> return false
        }
        StandInServer.send(exchange, 200, server.file(name).readText())
        return true
    }
}
