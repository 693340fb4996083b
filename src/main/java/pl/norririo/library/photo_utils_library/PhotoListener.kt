package pl.norririo.library.photo_utils_library

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Told when a picture has loaded or failed to load.
 */
interface PhotoListener {
    fun onPhotoLoaded()
    fun onPhotoFailed(error: Throwable?)
}

/** The listener as a Glide request listener; it lets Glide show the result as usual. */
internal fun <T> PhotoListener.asRequestListener(): RequestListener<T> = object : RequestListener<T> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean): Boolean {
        onPhotoFailed(e)
        return false
    }

    override fun onResourceReady(resource: T, model: Any?, target: Target<T>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        onPhotoLoaded()
        return false
    }
}
