/*
 * Makes one ImageFragment page for each PhotoItem. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only
 * the page on screen is resumed.
 */
package pl.norririo.library.photo_gallery_library

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import pl.norririo.library.photopager.ImageFragment

/**
 * The pages of a [PhotoGallery]: each photo whole on the screen, zoomable.
 */
internal class PhotoGalleryAdapter(
    fragmentManager: FragmentManager,
    private val items: List<PhotoItem>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = items.size

    /**
     * Each page is built from items at that position and shows the photo with FIT_CENTER scaling.
     */
    override fun getItem(position: Int): Fragment =
        ImageFragment.newInstance(position, items[position].photo, ImageView.ScaleType.FIT_CENTER, true, R.string.photo)
}
