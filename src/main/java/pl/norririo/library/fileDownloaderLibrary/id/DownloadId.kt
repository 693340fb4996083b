package pl.norririo.library.fileDownloaderLibrary.id

/**
 * Id of one download, as the platform's download service gives it (DownloadManager's enqueue id).
 */
data class DownloadId(val rawValue: Long)
