package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/**
 * One medium of an item. A [role] marks a medium with a purpose of its own (such as the item's
 * cover); media without one make up the item's gallery.
 */
sealed class ItemMultimedia {
    abstract val id: Int
    abstract val role: String?
    abstract val path: String

    /** A picture the content server serves in every ImageSize. */
    sealed class ScaledPhoto : ItemMultimedia() {
        abstract val description: String

        fun getPhoto(size: ImageSize): Photo = Photo.Url(ImageUrl.of(path, size))

        fun getWithDescription(size: ImageSize): PhotoWithDescription =
            PhotoWithDescription(getPhoto(size), PhotoDescription("", description))

        data class Image(
            override val id: Int,
            override val role: String?,
            override val path: String,
            override val description: String
        ) : ScaledPhoto()
    }

    /** A medium of another type (audio, video, ...), kept by its type. */
    data class Other(
        override val id: Int,
        override val role: String?,
        override val path: String,
        val type: String
    ) : ItemMultimedia()
}

/** The media without a role: the item's gallery. */
fun List<ItemMultimedia>.filterNoRole(): List<ItemMultimedia> = filter { it.role.isNullOrEmpty() }
