package pl.norririo.library.photo_gallery_library

import pl.norririo.library.photo_utils_library.Photo

/**
 * One photo of a [PhotoGallery].
 */
data class PhotoItem(val photo: Photo)
