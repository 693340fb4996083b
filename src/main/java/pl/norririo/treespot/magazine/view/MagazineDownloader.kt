/*
 * Wraps a file download manager so that callers get magazine download progress as a Flow, and
 * after a download finishes it moves the content to internal memory and stores the new version.
 * requestDownload starts a download, creates a channel keyed by the download link and passes that
 * channel to observeSession, which turns library statuses into MagazineDownloadStatus values.
 * findSession lets a later caller attach to a download that is still running for the same link. A
 * background loop refreshes the manager every 400 ms while it is busy. The channels map is shared
 * by callers and observer coroutines, so every access to it is synchronized.
 */
package pl.norririo.treespot.magazine.view

import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.fileDownloaderLibrary.FileDownloadManager
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadSession
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatus
import pl.norririo.treespot.magazine.directory.MagazineDirectory
import pl.norririo.treespot.magazine.module.MagazineFileDownloadManagerFactory
import pl.norririo.treespot.magazine.version.CurrentVersionRepository
import pl.norririo.treespot.magazine.view.downloader.MagazineDownloadStatus

internal class MagazineDownloader(
    private val versionRepository: CurrentVersionRepository,
    private val magazineDirectory: MagazineDirectory,
    factory: MagazineFileDownloadManagerFactory,
) {
    /**
     * Maps each download link to the channel of its running download, and entries are removed on
     * success or failure.
     */
    private val channels = HashMap<String, Channel<MagazineDownloadStatus>>()

    private val fileManager: FileDownloadManager = factory.create(GlobalScope)

    init {
        // Periodically refreshes the download manager state while it is busy
        GlobalScope.launch {
            delay(400)
            // Runs for the lifetime of GlobalScope and calls refreshState only while the manager
            // reports that it is not idle.
            while (true) {
                println("TEST Trying to refresh, manager is working ${!fileManager.idle}")
                if (!fileManager.idle) {
                    fileManager.refreshState()
                }
                delay(400)
            }
        }
    }

    suspend fun findSession(downloadLink: String, version: Int): Flow<MagazineDownloadStatus>? {
        // Returns null when no unfinished download exists for this link, and any flow built on the
        // same channel competes for its elements, so each status reaches only one collector.
        val foundChannel = synchronized(channels) { channels[downloadLink] } ?: return null
        return flow {
            for (status in foundChannel) {
                emit(status)
            }
        }
    }

    suspend fun requestDownload(
        downloadLink: String,
        magazineZippedFile: File,
        version: Int
    ): Flow<MagazineDownloadStatus> {
        val result = fileManager.requestDownload(downloadLink, magazineZippedFile)
        // With unlimited capacity, send in observeSession never suspends while it waits for a slow
        // collector.
        val channel = Channel<MagazineDownloadStatus>(capacity = Channel.UNLIMITED)
        // A second request for the same link replaces the earlier entry in the map.
        synchronized(channels) { channels[downloadLink] = channel }
        observeSession(
            downloadSession = result.downloadSession,
            version = version,
            newChannel = channel,
            downloadLink = downloadLink
        )

        return flow {
            for (status in channel) {
                emit(status)
            }
        }
    }

    private fun observeSession(
        downloadSession: DownloadSession,
        version: Int,
        newChannel: Channel<MagazineDownloadStatus>,
        downloadLink: String
    ): Job {
        println("TEST Starting observing session")
        return GlobalScope.launch {
            downloadSession.statusFlow.collect { status ->
                println("TEST  Something came to flow $status")
                when (status) {
                    is DownloadStatus.Progress -> {
                        newChannel.send(MagazineDownloadStatus.Progress(status.percent))
                    }

                    is DownloadStatus.Success -> {
                        // Extracting is sent before the move begins, and the version is stored
                        // only after startExtracting returns.
                        newChannel.send(MagazineDownloadStatus.Extracting)
                        startExtracting()
                        versionRepository.version = version
                        newChannel.send(MagazineDownloadStatus.Success)
                        synchronized(channels) { channels.remove(downloadLink) }
                    }

                    is DownloadStatus.Failure -> {
                        synchronized(channels) { channels.remove(downloadLink) }
                        newChannel.send(MagazineDownloadStatus.Failuire)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Because coroutineScope waits for its child, this call suspends until the move on the IO
     * dispatcher has completed.
     */
    private suspend fun startExtracting() = coroutineScope {
        launch(DispatcherProvider.io) {
            magazineDirectory.moveToInternalMemory()
        }
    }
}
