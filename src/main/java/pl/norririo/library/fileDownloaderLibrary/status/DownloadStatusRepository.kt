package pl.norririo.library.fileDownloaderLibrary.status

import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

/**
 * Reads download states from the platform's download service.
 */
interface DownloadStatusRepository {

    /**
     * The status of a running download of url, or null when none is running.
     */
    suspend fun query(url: String): DownloadStatus?

    /**
     * The status of the download with this id, or null when the service does not know it.
     */
    suspend fun query(id: DownloadId): DownloadStatus?
}
