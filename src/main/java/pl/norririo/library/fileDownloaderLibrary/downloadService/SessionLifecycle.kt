package pl.norririo.library.fileDownloaderLibrary.downloadService

import kotlinx.coroutines.flow.Flow

import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

/**
 * Tells when downloads end: completionFlow emits the id of every download that has completed
 * (successfully or not).
 */
interface SessionLifecycle {
    val completionFlow: Flow<DownloadId>
}
