/*
 * Adapts the EasyImage library to PhotoPicker. Each open call records which source it launched and
 * then delegates to EasyImage. handleActivityResult forwards the library's outcome to
 * PhotoCallbacks and tags the picked files with that recorded source. Because the tag is instance
 * state set by the open call, a result is only labelled correctly when it reaches the same
 * instance that opened the picker.
 */
package pl.norririo.treespot.componentCategories.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

class EasyImagePhotoPicker(context: Context) : PhotoPicker {

    private val easyImage: EasyImage = EasyImage.Builder(context).build()
    /**
     * Starts as UNKNOWN, so a result handled before any open call on this instance is reported as
     * UNKNOWN.
     */
    internal var lastPickerType: PhotoPickerType = PhotoPickerType.UNKNOWN

    override fun openCameraForImage(fragment: Fragment) {
        lastPickerType = PhotoPickerType.CAMERA
        easyImage.openCameraForImage(fragment)
    }

    override fun openGallery(activity: Activity) {
        lastPickerType = PhotoPickerType.GALLERY
        easyImage.openGallery(activity)
    }

    override fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        resultIntent: Intent?,
        activity: Activity,
        callbacks: PhotoCallbacks
    ) {
        easyImage.handleActivityResult(requestCode, resultCode, resultIntent, activity, object : EasyImage.Callbacks {

            override fun onCanceled(source: MediaSource) {
                callbacks.onCanceled()
            }

            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                callbacks.onImagePickerError(error)
            }

            override fun onMediaFilesPicked(imageFiles: Array<out MediaFile>, source: MediaSource) {
                // The library's own source argument is not used; the tag comes from
                // lastPickerType, and each MediaFile is reduced to its File.
                callbacks.onMediaFilesPicked(lastPickerType, imageFiles.map { it.file })
            }
        })
    }
}
