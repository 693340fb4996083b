package pl.norririo.library.fileDownloaderLibrary.status

import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

/**
 * State of one download at the time it was queried.
 */
sealed class DownloadStatus {
    abstract val id: DownloadId

    /** Queued, not started yet. */
    data class Pending(override val id: DownloadId) : DownloadStatus()

    /** Running; percent is the part downloaded so far (0..100). */
    data class Progress(override val id: DownloadId, val percent: Int) : DownloadStatus()

    /** Stopped for now (e.g. waiting for a network); it goes on by itself. */
    data class Paused(override val id: DownloadId) : DownloadStatus()

    /** The whole file is at its destination. */
    data class Success(override val id: DownloadId) : DownloadStatus()

    /** Failed for good, or no longer known to the download service. */
    data class Failure(override val id: DownloadId) : DownloadStatus()
}
