/*
 * Carries one download's status updates in a buffered channel that is exposed as a flow. Callers
 * push fresh snapshots from a DownloadStatusRepository through refreshState, and end the stream
 * with finish, after which nothing more can be sent.
 */
package pl.norririo.library.fileDownloaderLibrary.downloadService

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

import pl.norririo.library.fileDownloaderLibrary.id.DownloadId
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatus
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatusRepository

data class DownloadSession(val id: DownloadId) {

    /**
     * The buffer is unlimited, so send never suspends, and snapshots queue up until someone
     * collects statusFlow.
     */
    private val channel = Channel<DownloadStatus>(Channel.UNLIMITED)
    /**
     * emitAll consumes the channel, so each status reaches only the collector that is active, and
     * once a collection ends the channel is cancelled for any later ones.
     */
    val statusFlow: Flow<DownloadStatus> = flow { emitAll(channel) }

    internal suspend fun refreshState(stateRepository: DownloadStatusRepository) {
        println("REFRESHING on id ${id.rawValue}")
        // A null answer from the repository is published as a Failure for this id rather than
        // skipped.
        val status = stateRepository.query(id) ?: DownloadStatus.Failure(id = id)
        channel.send(status)
    }

    // Publishes the last known status and closes the status stream.
    internal suspend fun finish(stateRepository: DownloadStatusRepository) {
        val status = stateRepository.query(id) ?: DownloadStatus.Failure(id = id)
        channel.send(status)
        channel.close()
    }
}
