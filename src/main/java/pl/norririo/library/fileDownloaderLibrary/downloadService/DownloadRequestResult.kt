package pl.norririo.library.fileDownloaderLibrary.downloadService

/**
 * What a download request did, with the session that follows the download.
 */
sealed class DownloadRequestResult(val downloadSession: DownloadSession) {

    /** A new download was started. */
    class DownloadStarted(downloadSession: DownloadSession) : DownloadRequestResult(downloadSession)

    /** The url was already downloading; the session follows that download. */
    class HookedIntoDownload(downloadSession: DownloadSession) : DownloadRequestResult(downloadSession)
}
