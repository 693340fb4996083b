/*
 * Shows a list of photos in a swipeable pager and keeps the items and current position in an
 * activity-scoped view model. Callers pass photos to load, which waits until onViewCreated has run
 * and then sets the view model's items. The items observer then rebuilds the adapter and moves the
 * pager to the stored position. That position comes from the fragment arguments on first creation
 * and from the pager on each state save.
 */
package pl.norririo.library.photo_gallery_library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

class PhotoGallery() : Fragment() {

  val galleryViewModel: PhotoGalleryViewModel by lazy {
    ViewModelProviders.of(requireActivity()).get(PhotoGalleryViewModel::class.java)
  }
  private val onRunnables = ArrayList<OnRunnable>()
  private var viewReady = false
  private var adapter: PhotoGalleryAdapter? = null

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.photo_gallery_layout, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Only on first creation, so a recreated fragment keeps the position saved in
    // onSaveInstanceState by the surviving view model.
    if (savedInstanceState == null) {
      galleryViewModel.setIndex(arguments?.getInt(PhotoGalleryBuilder.INDEX) ?: 0)
    }
    viewReady = true
    galleryViewModel.getItems().observe(viewLifecycleOwner, Observer {
      it ?: return@Observer
      preparePager(view, it)
    })

    viewReady = true
    // Queued load calls run in order after the observer is attached, so the items they set reach
    // preparePager.
    for (r in onRunnables) {
      r.run()
    }
    onRunnables.clear()
  }

  private fun preparePager(view: View, items: List<PhotoItem>) {
    adapter = PhotoGalleryAdapter(
        childFragmentManager,
        items)
    val pager = view.findViewById<ExtendedViewPager>(R.id.view_pager)
        .apply {
          adapter = this@PhotoGallery.adapter
        }
    pager.currentItem = validateCurrentPosition(items.size, galleryViewModel.getIndex())
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    val pager = view?.findViewById<ExtendedViewPager>(R.id.view_pager)
    galleryViewModel.setIndex(pager?.currentItem?:0)
  }

  fun load(photos: List<PhotoItem>) {
    object : OnRunnable {
      override fun run() {
        galleryViewModel.getItems().value = photos
      }
    }.postOnViewReady()
  }

  /**
   * Caps the position at the last index: with 3 items, a stored position of 5 becomes 2, while
   * lower values pass unchanged.
   */
  private fun validateCurrentPosition(itemsSize: Int, position: Int): Int {
    var capacity = position
    if (position > itemsSize - 1) {
      capacity = itemsSize - 1
    }
    return capacity
  }

  fun interface OnRunnable {
    fun run()
  }

  // Runs immediately once the view exists, otherwise queues until onViewCreated.
  private fun OnRunnable.postOnViewReady() {
    if (!viewReady) {
      onRunnables.add(this)
    } else this.run()
  }
}
