package pl.norririo.library.photo_gallery_library

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The photos a [PhotoGallery] shows and the index of the one on screen; it outlives the gallery's
 * recreation.
 */
class PhotoGalleryViewModel : ViewModel() {

    private val items = MutableLiveData<List<PhotoItem>>()
    private var index = 0

    fun getItems(): MutableLiveData<List<PhotoItem>> = items

    fun getIndex(): Int = index

    fun setIndex(index: Int) {
        this.index = index
    }
}
