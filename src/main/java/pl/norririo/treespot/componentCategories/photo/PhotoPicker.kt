/*
 * Launches the camera or gallery and later interprets the activity result; a caller opens a source
 * first, then passes the returned result to handleActivityResult.
 */
package pl.norririo.treespot.componentCategories.photo

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

interface PhotoPicker {

    fun openCameraForImage(fragment: Fragment)

    fun openGallery(activity: Activity)

    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        resultIntent: Intent?,
        activity: Activity,
        callbacks: PhotoCallbacks
    )
}
