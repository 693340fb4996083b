/*
 * Small helpers that each set one Glide option on a RequestBuilder: disk caching, an error
 * drawable, a cross-fade or a placeholder. They return nothing, so callers keep using the builder
 * they passed in. continuationRequestListener bridges Glide's callbacks to a suspended coroutine,
 * turning a load's success or failure into resuming the waiting continuation.
 */
package pl.norririo.library.photo_utils_library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * The Glide options that photo requests set.
 */
internal object ImageLoader {

    /**
     * The builder Glide returns is dropped, so this relies on the option being set on the builder
     * passed in.
     */
    fun addRequestOptions(request: RequestBuilder<Drawable>, cacheStrategy: DiskCacheStrategy) {
        request.diskCacheStrategy(cacheStrategy)
    }

    /**
     * errorRes is handed to Glide as a resource id, for it to show when the load fails.
     */
    fun addRequestOptions(request: RequestBuilder<Drawable>, @DrawableRes errorRes: Int) {
        request.error(errorRes)
    }

    /** Cross-fades the picture in when [enabled]. */
    fun addTransition(request: RequestBuilder<Drawable>, enabled: Boolean) {
        // With enabled false, the request is left unchanged.
        if (enabled) request.transition(DrawableTransitionOptions.withCrossFade())
    }

    /**
     * The drawable is resolved here from the context rather than passed to Glide as a resource id.
     */
    fun addPlaceholder(request: RequestBuilder<Drawable>, context: Context, @DrawableRes placeholderRes: Int) {
        request.placeholder(ContextCompat.getDrawable(context, placeholderRes))
    }

    /**
     * Uses the view's own context to resolve the placeholder.
     */
    fun addPlaceholder(request: RequestBuilder<Drawable>, view: View, @DrawableRes placeholderRes: Int) {
        addPlaceholder(request, view.context, placeholderRes)
    }
}

/** Starts the request that [load] builds with [requestManager]. */
internal fun execute(
    requestManager: RequestManager,
    load: (RequestManager) -> RequestBuilder<Drawable>
): RequestBuilder<Drawable> = load(requestManager)

/** A Glide listener that resumes this continuation with the loaded picture as a bitmap, or the error. */
internal fun CancellableContinuation<Bitmap>.continuationRequestListener(): RequestListener<Drawable> =
    object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            // isActive guards against resuming a continuation that was already cancelled. A null
            // GlideException is replaced by an IllegalStateException naming the model.
            if (isActive) resumeWithException(e ?: IllegalStateException("Photo $model could not be loaded"))
            // Returning false lets Glide go on with its own failure handling for the target.
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // The loaded drawable is converted with toBitmap, because the continuation expects a
            // Bitmap.
            if (isActive) resume(resource.toBitmap())
            // Returning false lets Glide still deliver the resource to the target.
            return false
        }
    }
