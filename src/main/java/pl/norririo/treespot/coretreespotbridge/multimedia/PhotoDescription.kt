package pl.norririo.treespot.coretreespotbridge.multimedia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The texts shown with a photo in a gallery.
 */
@Parcelize
data class PhotoDescription(val title: String, val description: String) : Parcelable
