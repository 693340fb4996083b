package pl.norririo.library.photo_gallery_library

import android.os.Bundle

/**
 * Builds a [PhotoGallery] that opens on the photo at [index].
 */
class PhotoGalleryBuilder(private val index: Int = 0) {

    fun build(): PhotoGallery = PhotoGallery().apply {
        arguments = Bundle().apply { putInt(INDEX, index) }
    }

    companion object {
        /** The argument holding the index of the photo the gallery opens on. */
        const val INDEX = "pl.norririo.library.photo_gallery_library.INDEX"
    }
}
