/*
 * Shows one Photo in a zoomable image view, built from an arguments bundle made by newInstance.
 * onViewCreated merges arguments and any saved state into the fields, builds a PhotoRequest,
 * applies zoom, pan, scale type and content description to the view, and then starts the load. The
 * placeholder never travels in the arguments: it is set through setPlaceholder and kept across
 * recreation only by onSaveInstanceState.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photo_utils_library.PhotoRequest
import pl.norririo.library.photopager.zoom_image_view.ZoomageView

internal class ImageFragment : Fragment() {

    private var file: Photo? = null
    /**
     * Null means no placeholder is added to the request; it is read once per view creation in
     * onViewCreated.
     */
    private var placeholderRes: Int? = null
    private var zoomEnabled = false
    private var position: Int = 0
    private var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_image, container, false)

    @UiThread
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are used only on first creation. After recreation each field is restored key
        // by key, so a missing saved key leaves that field at its declared default rather than the
        // argument value.
        if (savedInstanceState == null) {
            position = arguments?.getInt(POSITION) ?: 0
            // The safe cast falls back to CENTER_CROP when the value is absent or not a ScaleType.
            scaleType = arguments?.getSerializable(ARGS_SCALE_TYPE) as? ImageView.ScaleType
                ?: ImageView.ScaleType.CENTER_CROP
            zoomEnabled = arguments?.getBoolean(ARGS_ZOOM) ?: false
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SAVED_PLACEHOLDER)) {
                placeholderRes = savedInstanceState.getInt(SAVED_PLACEHOLDER)
            }
            if (savedInstanceState.containsKey(SAVED_POSITION)) {
                position = savedInstanceState.getInt(SAVED_POSITION)
            }
            if (savedInstanceState.containsKey(SAVED_SCALE_TYPE)) {
                scaleType =
                    savedInstanceState.getSerializable(SAVED_SCALE_TYPE) as ImageView.ScaleType
            }
            if (savedInstanceState.containsKey(SAVED_ZOOM)) {
                zoomEnabled = savedInstanceState.getBoolean(SAVED_ZOOM)
            }
        }

        // The photo comes from the arguments in both cases, because it is never written to saved
        // state.
        if (arguments?.containsKey(ARGS_MULTIMEDIA_FILE) == true) {
            file = arguments?.getParcelable(ARGS_MULTIMEDIA_FILE)
        }

        // Without a photo, a request for an empty URL is still built so the placeholder and the
        // target view are applied the same way; only a real photo gets the transition.
        val request: PhotoRequest = file?.load(requireContext())?.addTransition()
            ?: Photo.Url("").load(requireContext())
        placeholderRes?.let(request::addPlaceholder)

        requireView().findViewById<ZoomageView>(R.id.photo).isZoomable = zoomEnabled
        requireView().findViewById<ZoomageView>(R.id.photo).isTranslatable = zoomEnabled
        requireView().findViewById<ZoomageView>(R.id.photo).scaleType = scaleType
        // getInt yields 0 when the key is absent, and 0 turns the description off. For example, a
        // string "Photo" at position 2 gives the one-based description "Photo 3".
        arguments?.getInt(ARGS_CONTENT_DESCRIPTION)?.let { txtRes ->
            if (txtRes != 0) requireView().findViewById<ZoomageView>(R.id.photo).contentDescription =
                getString(txtRes) + " " + (position + 1)
        }

        // The load starts last, after the view's zoom, scale and description are set.
        request.loadInto(requireView().findViewById<ZoomageView>(R.id.photo))
    }

    /**
     * The photo is not saved here because the arguments are read again on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        placeholderRes?.let { outState.putInt(SAVED_PLACEHOLDER, it) }
        outState.putInt(SAVED_POSITION, position)
        outState.putSerializable(SAVED_SCALE_TYPE, scaleType)
        outState.putBoolean(SAVED_ZOOM, zoomEnabled)
    }

    /**
     * This affects the image only if called before onViewCreated; a later call is kept only for
     * saved state and the next view creation.
     */
    fun setPlaceholder(@DrawableRes noPhotoRes: Int?) {
        placeholderRes = noPhotoRes
    }

    companion object {
        private val TAG = ImageFragment::class.java.simpleName
        /**
         * Every key is prefixed with the class's simple name.
         */
        private val POSITION = TAG + "POSITION"
        private val ARGS_MULTIMEDIA_FILE = TAG + "ARGS_MULTIMEDIA_FILE"
        private val ARGS_ZOOM = TAG + "ARGS_ZOOM"
        private val ARGS_SCALE_TYPE = TAG + "ARGS_SCALE_TYPE"
        private val ARGS_CONTENT_DESCRIPTION = TAG + "ARGS_CONTENT_DESCRIPTION"
        private val SAVED_PLACEHOLDER = TAG + "SAVED_PLACEHOLDER"
        private val SAVED_POSITION = TAG + "SAVED_POSITION"
        private val SAVED_SCALE_TYPE = TAG + "SAVED_SCALE_TYPE"
        private val SAVED_ZOOM = TAG + "SAVED_ZOOM"

        fun newInstance(
            position: Int,
            file: Photo,
            scaleType: ImageView.ScaleType,
            zoomEnabled: Boolean, @StringRes contentDescriptionRes: Int?
        ): ImageFragment {
            val bundle = Bundle().apply {
                putInt(POSITION, position)
                putParcelable(ARGS_MULTIMEDIA_FILE, file)
                putBoolean(ARGS_ZOOM, zoomEnabled)
                putSerializable(ARGS_SCALE_TYPE, scaleType)
                // A null resource leaves the key out, which reads back as 0 and so turns the
                // description off.
                contentDescriptionRes?.let { putInt(ARGS_CONTENT_DESCRIPTION, it) }
            }
            return ImageFragment().apply {
                arguments = bundle
            }
        }
    }
}
