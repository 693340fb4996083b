package pl.norririo.treespot.treespotCommon.gallery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription

/**
 * A photo for the gallery, with the texts shown under it.
 */
@Parcelize
data class PhotoWithDescription(val photo: Photo, val description: PhotoDescription) : Parcelable
