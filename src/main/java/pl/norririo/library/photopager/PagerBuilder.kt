package pl.norririo.library.photopager

import androidx.annotation.DrawableRes

/**
 * Builds a [PhotoPager]: whether its pages turn by themselves and how often, and the picture shown
 * while a photo loads.
 */
class PagerBuilder {

    private var scrollable = false
    private var scrollIntervalMillis = 0L
    @DrawableRes
    private var placeholderRes: Int? = null

    /** When [scrollable], the pager shows the next photo every [intervalMillis] by itself. */
    fun setScrollable(scrollable: Boolean, intervalMillis: Long): PagerBuilder = apply {
        this.scrollable = scrollable
        this.scrollIntervalMillis = intervalMillis
    }

    /** The picture shown while a photo loads. */
    fun setPlaceholder(@DrawableRes placeholderRes: Int): PagerBuilder = apply {
        this.placeholderRes = placeholderRes
    }

    fun build(): PhotoPager = PhotoPager.newInstance(scrollable, scrollIntervalMillis, placeholderRes)
}
