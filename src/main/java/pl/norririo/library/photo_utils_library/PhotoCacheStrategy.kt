package pl.norririo.library.photo_utils_library

import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * What of a loaded picture is kept in the disk cache.
 */
enum class PhotoCacheStrategy {
    /** Both the downloaded data and the decoded picture. */
    ALL,
    /** Nothing. */
    NONE,
    /** Only the downloaded data. */
    DATA,
    /** Only the decoded picture. */
    RESOURCE,
    /** Chosen by the source of the picture. */
    AUTOMATIC;

    fun toGlideCacheStrategy(): DiskCacheStrategy = when (this) {
        ALL -> DiskCacheStrategy.ALL
        NONE -> DiskCacheStrategy.NONE
        DATA -> DiskCacheStrategy.DATA
        RESOURCE -> DiskCacheStrategy.RESOURCE
        AUTOMATIC -> DiskCacheStrategy.AUTOMATIC
    }
}
