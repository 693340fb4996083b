package pl.norririo.library.photo_utils_library

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * A picture being loaded. The option calls change this request and return it, so they chain;
 * set them before [loadInto] or [get].
 */
interface PhotoRequest {

    /** Shows the picture in [imageView]. */
    fun loadInto(imageView: ImageView)

    fun cacheStrategy(photoCacheStrategy: PhotoCacheStrategy): PhotoRequest

    /** The drawable shown when loading fails. */
    fun errorRes(@DrawableRes errorRes: Int): PhotoRequest

    /** Fades the picture in. */
    fun addTransition(): PhotoRequest

    fun addListener(photoListener: PhotoListener): PhotoRequest

    /** The drawable shown while loading. */
    fun addPlaceholder(@DrawableRes placeholderRes: Int): PhotoRequest

    /** Loads the picture as a bitmap; throws when it cannot be loaded. */
    suspend fun get(): Bitmap
}
