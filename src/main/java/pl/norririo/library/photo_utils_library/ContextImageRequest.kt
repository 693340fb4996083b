/*
 * Wraps a Glide request bound to a Context behind the PhotoRequest interface. The constructor
 * builds the request builder once through execute with the caller's load lambda. Each option
 * method changes that same builder through ImageLoader or Glide and returns this for chaining, so
 * options take effect only if added before loadInto or get starts the load.
 */
package pl.norririo.library.photo_utils_library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.suspendCancellableCoroutine

class ContextImageRequest(private val context: Context, load: (RequestManager) -> RequestBuilder<Drawable>) : PhotoRequest  {

  val glide = execute(Glide.with(context),load)

  override fun loadInto(imageView: ImageView) {
    glide.into(imageView)
  }

  override fun cacheStrategy(photoCacheStrategy: PhotoCacheStrategy): PhotoRequest {
    ImageLoader.addRequestOptions(glide, photoCacheStrategy.toGlideCacheStrategy())
    return this
  }

  override fun errorRes(errorRes: Int): PhotoRequest {
    ImageLoader.addRequestOptions(glide, errorRes)
    return this
  }

  override fun addTransition(): PhotoRequest {
    ImageLoader.addTransition(glide, true)
    return this
  }

  override fun addListener(photoListener: PhotoListener): PhotoRequest {
    glide.addListener(photoListener.asRequestListener<Drawable>())
    return this
  }

  override fun addPlaceholder(placeholderRes: Int): ContextImageRequest {
    ImageLoader.addPlaceholder(glide, context, placeholderRes)
    return this
  }

  /**
   * Suspends until the listener from continuationRequestListener resumes the coroutine; submit
   * starts a load that is not tied to any view.
   */
  override suspend fun get(): Bitmap {
    return suspendCancellableCoroutine { cont ->
      glide.addListener(cont.continuationRequestListener()).submit()
    }
  }
}
