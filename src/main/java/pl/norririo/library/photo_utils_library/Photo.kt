package pl.norririo.library.photo_utils_library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.view.View
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import kotlinx.parcelize.Parcelize

/**
 * A picture to show: from a URL, a drawable resource or a local file. Loading goes through Glide.
 */
sealed class Photo : Parcelable {

    /** Starts the Glide request for this picture. */
    protected abstract fun request(requestManager: RequestManager): RequestBuilder<Drawable>

    /** A request tied to the context's lifecycle. */
    fun load(context: Context): PhotoRequest = ContextImageRequest(context, ::request)

    /** A request tied to the view's lifecycle. */
    fun load(view: View): PhotoRequest = ViewImageRequest(view, ::request)

    /** Loads the picture as a bitmap; null when it cannot be loaded. */
    suspend fun get(context: Context): Bitmap? = try {
        load(context).get()
    } catch (exception: Exception) {
        null
    }

    @Parcelize
    data class Url(val url: String) : Photo() {
        override fun request(requestManager: RequestManager): RequestBuilder<Drawable> =
            requestManager.load(url)
    }

    @Parcelize
    data class Resource(@DrawableRes val resource: Int) : Photo() {
        override fun request(requestManager: RequestManager): RequestBuilder<Drawable> =
            requestManager.load(resource)
    }

    @Parcelize
    data class File(val file: java.io.File) : Photo() {

        constructor(path: String) : this(java.io.File(path))

        override fun request(requestManager: RequestManager): RequestBuilder<Drawable> =
            requestManager.load(file)
    }
}
