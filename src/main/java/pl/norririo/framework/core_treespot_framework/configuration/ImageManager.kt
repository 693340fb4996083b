/*
 * Builds one Glide request per call. The given options are applied first, then an optional circle
 * crop and cross-fade, and the result is loaded into the view.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

/**
 * Loads the guide's images into views.
 */
class ImageManager {
    fun load(url: String?, circleCrop: Boolean, imageView: ImageView, crossFade: Boolean, options: RequestOptions) {
        var request = Glide.with(imageView).load(url).apply(options)
        // Applied after the options, so this crop replaces any transformation they set.
        if (circleCrop) request = request.circleCrop()
        if (crossFade) request = request.transition(DrawableTransitionOptions.withCrossFade())
        request.into(imageView)
    }
}
