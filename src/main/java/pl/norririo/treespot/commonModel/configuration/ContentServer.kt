package pl.norririo.treespot.commonModel.configuration

/**
 * Points the app's content URLs at another server. The system property "content.server"
 * (scheme://host:port) replaces the scheme and host of each URL read through here; unset, every URL
 * stays as given.
 */
object ContentServer {
    fun url(given: String): String {
        val server = System.getProperty("content.server") ?: return given
        return given.replaceFirst(Regex("^[a-zA-Z]+://[^/]+"), server.trimEnd('/'))
    }
}
