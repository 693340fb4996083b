/*
 * Starts GalleryActivity with the photos passed as a parcelable list extra under
 * GalleryActivity.IMAGES. An empty list starts nothing.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * The full-screen gallery of [images], opened on the first.
 */
class GalleryScreen(private val images: List<PhotoWithDescription>) {

    fun show(context: Context) {
        if (images.isEmpty()) return
        val intent = Intent(context, GalleryActivity::class.java)
            .putParcelableArrayListExtra(GalleryActivity.IMAGES, ArrayList(images))
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
