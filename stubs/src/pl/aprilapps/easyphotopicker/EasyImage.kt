/*
 * Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which the registry does not serve. Only
 * what the app calls: open the camera (the photo is written to a new file of the app's, handed to
 * the camera app through the app's FileProvider) or the gallery (the chosen picture is copied into
 * a new file of the app's), and turn the activity result into the callbacks. The camera and the
 * gallery are the device's apps.
 */
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException

class EasyImage private constructor(context: Context) {

    private val context = context.applicationContext

    /** The file the camera was asked to write, until its result comes. */
    private var cameraFile: File? = null

    class Builder(private val context: Context) {
        fun build() = EasyImage(context)
    }

    /** What the host hears of a pick. */
    interface Callbacks {
        fun onMediaFilesPicked(imageFiles: Array<out MediaFile>, source: MediaSource)
        fun onImagePickerError(error: Throwable, source: MediaSource)
        fun onCanceled(source: MediaSource)
    }

    /** Asks the device's camera app for a photo; its result comes to the fragment. */
    fun openCameraForImage(fragment: Fragment) {
        val file = newFile("jpg")
        cameraFile = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera(file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivityForResult(intent, REQUEST_CAMERA)
    }

    /** Asks the device's gallery for a picture; its result comes to the activity. */
    fun openGallery(activity: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(intent, REQUEST_GALLERY)
    }

    /** Reports a camera or gallery result through the callbacks; other results are left alone. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?, activity: Activity, callbacks: Callbacks) {
        when (requestCode) {
            REQUEST_CAMERA -> {
                val file = cameraFile ?: return callbacks.onImagePickerError(IOException("No photo was asked for"), MediaSource.CAMERA_IMAGE)
                cameraFile = null
                when {
                    resultCode != Activity.RESULT_OK -> {
                        file.delete()
                        callbacks.onCanceled(MediaSource.CAMERA_IMAGE)
                    }
                    file.length() == 0L -> callbacks.onImagePickerError(IOException("The camera wrote no photo"), MediaSource.CAMERA_IMAGE)
                    else -> callbacks.onMediaFilesPicked(arrayOf(MediaFile(file)), MediaSource.CAMERA_IMAGE)
                }
            }
            REQUEST_GALLERY -> {
                val uri = resultIntent?.data
                if (resultCode != Activity.RESULT_OK || uri == null) return callbacks.onCanceled(MediaSource.GALLERY)
                try {
                    val file = newFile("jpg")
                    activity.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                    callbacks.onMediaFilesPicked(arrayOf(MediaFile(file)), MediaSource.GALLERY)
                } catch (error: Exception) {
                    callbacks.onImagePickerError(error, MediaSource.GALLERY)
                }
            }
        }
    }

    /** A new file in the app's own photo folder. */
    private fun newFile(extension: String): File {
        val folder = File(context.filesDir, FOLDER).apply { mkdirs() }
        return File.createTempFile("photo_", ".$extension", folder)
    }

    /**
     * The camera app writes through a content URI of the app's FileProvider (the first provider in
     * the manifest that is one); without one, through the file's own URI.
     */
    private fun uriForCamera(file: File): Uri {
        val authority = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .firstOrNull { runCatching { FileProvider::class.java.isAssignableFrom(Class.forName(it.name)) }.getOrDefault(false) }
            ?.authority
        return authority?.let { FileProvider.getUriForFile(context, it, file) } ?: Uri.fromFile(file)
    }

    private companion object {
        const val REQUEST_CAMERA = 0x3A01
        const val REQUEST_GALLERY = 0x3A02
        const val FOLDER = "EasyImage"
    }
}
