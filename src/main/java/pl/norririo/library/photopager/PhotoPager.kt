/*
 * Holds the photo list in a field, restores it from the saved state after recreation, and gives
 * the pager a new adapter for it whenever the view exists. Its settings are read back each time
 * from the arguments bundle that newInstance fills. While the fragment is resumed, a runnable on
 * the main-thread handler moves to the next page and posts itself again. Taps are picked out of
 * the pager's touch events and reported with the current position.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import pl.norririo.library.photo_utils_library.Photo

/**
 * Shows photos one per page, swiped sideways (made by [PagerBuilder]). Photos given with [load]
 * before the view exists are shown once it does.
 */
class PhotoPager : Fragment() {

    private var photos: List<Photo> = emptyList()
    private var onItemClick: ((Int) -> Unit)? = null
    private var pager: ViewPager? = null
    /**
     * Bound to the main looper, so turnPage runs on the thread that owns the pager.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val turnPage = object : Runnable {
        override fun run() {
            // With the view gone it returns without posting again, which ends the loop.
            val pager = pager ?: return
            val count = pager.adapter?.count ?: 0
            // Wraps to the first page: with 3 photos, page 2 turns to (2 + 1) % 3 = 0; with one
            // page or none nothing moves.
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            // Posting itself keeps the cycle running until onPause removes it.
            handler.postDelayed(this, scrollIntervalMillis)
        }
    }

    private val scrollable: Boolean
        get() = arguments?.getBoolean(ARGS_SCROLLABLE) ?: false

    private val scrollIntervalMillis: Long
        get() = arguments?.getLong(ARGS_SCROLL_INTERVAL) ?: 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without saved photos, the list set so far (empty by default) stays.
        savedInstanceState?.getParcelableArrayList<Photo>(SAVED_PHOTOS)?.let { photos = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_photo_pager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = view.findViewById<ViewPager>(R.id.photo_pager)
        pager = viewPager
        val tapDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                onItemClick?.invoke(viewPager.currentItem)
                return true
            }
        })
        viewPager.setOnTouchListener { _, event ->
            tapDetector.onTouchEvent(event)
            // Returning false leaves the event to the pager, so swiping still works.
            false
        }
        showPhotos()
    }

    override fun onResume() {
        super.onResume()
        // A zero or negative interval leaves the pages still, even when the pager is scrollable.
        if (scrollable && scrollIntervalMillis > 0) handler.postDelayed(turnPage, scrollIntervalMillis)
    }

    override fun onPause() {
        handler.removeCallbacks(turnPage)
        super.onPause()
    }

    override fun onDestroyView() {
        // Dropped so turnPage and showPhotos no longer reach the destroyed view.
        pager = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(SAVED_PHOTOS, ArrayList(photos))
    }

    /** Shows [photos], replacing those shown before. */
    fun load(photos: List<Photo>) {
        this.photos = photos
        showPhotos()
    }

    /** Calls [listener] with the position of the photo the user taps. */
    fun setOnItemClick(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    private fun showPhotos() {
        val pager = pager ?: return
        // Pages are child fragments of this one; a new adapter replaces all earlier pages.
        pager.adapter = PhotoAdapter(childFragmentManager, photos)
    }

    private inner class PhotoAdapter(fragmentManager: FragmentManager, private val photos: List<Photo>) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = photos.size

        override fun getItem(position: Int): Fragment =
            ImageFragment.newInstance(position, photos[position], ImageView.ScaleType.CENTER_CROP, false, R.string.photo)
                .also { it.setPlaceholder(this@PhotoPager.placeholderRes) }
    }

    /**
     * Null when the key is absent, since getInt would give 0 for a missing key.
     */
    private val placeholderRes: Int?
        get() = arguments?.takeIf { it.containsKey(ARGS_PLACEHOLDER) }?.getInt(ARGS_PLACEHOLDER)

    companion object {
        private const val ARGS_SCROLLABLE = "pl.norririo.library.photopager.SCROLLABLE"
        private const val ARGS_SCROLL_INTERVAL = "pl.norririo.library.photopager.SCROLL_INTERVAL"
        private const val ARGS_PLACEHOLDER = "pl.norririo.library.photopager.PLACEHOLDER"
        private const val SAVED_PHOTOS = "pl.norririo.library.photopager.PHOTOS"

        internal fun newInstance(scrollable: Boolean, scrollIntervalMillis: Long, placeholderRes: Int?) =
            PhotoPager().apply {
                arguments = Bundle().apply {
                    putBoolean(ARGS_SCROLLABLE, scrollable)
                    putLong(ARGS_SCROLL_INTERVAL, scrollIntervalMillis)
                    // Written only when non-null, so a missing key means no placeholder.
                    placeholderRes?.let { putInt(ARGS_PLACEHOLDER, it) }
                }
            }
    }
}
