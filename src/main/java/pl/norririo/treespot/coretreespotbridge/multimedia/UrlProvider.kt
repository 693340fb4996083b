package pl.norririo.treespot.coretreespotbridge.multimedia

import pl.norririo.treespot.commonModel.configuration.ContentServer

/**
 * The content server's image URLs. Every URL is read through ContentServer, so it follows the
 * server the app is pointed at.
 */
object UrlProvider {

    /** The content server's root. */
    private const val BASE_URL = "https://mall-api.example"

    /** The icon of category [id] in [size]. */
    fun getCategoryIconUrl(id: Int, size: ImageSize): String =
        ContentServer.url(BASE_URL + "/images/categories/$id/icon/${size.text}.png")

    /** The map marker of category [id] in [size]. */
    fun getCategoryMarkerUrl(id: Int, size: ImageSize): String =
        ContentServer.url(BASE_URL + "/images/categories/$id/marker/${size.text}.png")
}
