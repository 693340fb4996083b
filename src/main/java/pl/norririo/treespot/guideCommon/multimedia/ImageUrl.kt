package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.PhotoFormatter
import pl.norririo.treespot.commonModel.configuration.ContentServer
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

/**
 * The addresses of the content's images: a path of the content server's file manager is served
 * scaled by the thumbnail service; a full address is used as it is.
 */
object ImageUrl {
    fun of(path: String, size: ImageSize): String =
        if (path.contains("://")) path else ContentServer.url(PhotoFormatter.createUrlXY(size.pixels, size.pixels, path))

    /** The image at [path] in [size], or [default] when there is no image. */
    fun photo(path: String, size: ImageSize, default: Photo): Photo =
        if (path.isBlank()) default else Photo.Url(of(path, size))
}
