/*
 * Wraps a Glide request created from a View behind the PhotoRequest interface, so Glide ties the
 * load to that view's fragment or activity lifecycle. The builder is made once in the constructor
 * through execute. Chained option methods change it through ImageLoader or Glide and return this,
 * so they must come before loadInto or get starts the load.
 */
package pl.norririo.library.photo_utils_library

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.suspendCancellableCoroutine

class ViewImageRequest(private val view: View, load: (RequestManager) -> RequestBuilder<Drawable>) : PhotoRequest {

  val glide = execute(Glide.with(view),load)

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

  override fun addPlaceholder(placeholderRes: Int): ViewImageRequest {
    ImageLoader.addPlaceholder(glide, view, placeholderRes)
    return this
  }

  /**
   * Suspends until the listener from continuationRequestListener resumes the coroutine; submit
   * loads without a target view.
   */
  override suspend fun get(): Bitmap {
    return suspendCancellableCoroutine { cont ->
      glide.addListener(cont.continuationRequestListener()).submit()
    }
  }
}
