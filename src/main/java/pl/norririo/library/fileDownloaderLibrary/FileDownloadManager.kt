/*
 * Tracks download sessions on top of a DownloadStatusRepository. requestDownload starts a new
 * download through DownloadService, or, when the repository already has a status for the url,
 * replaces any tracked session with that id by a fresh one. A coroutine started at construction
 * collects completion ids, finishes and drops the matching session, and recomputes idle.
 * sessionMutex serializes requestDownload against completion handling, while refreshState and
 * findSession read the set without the lock.
 */
package pl.norririo.library.fileDownloaderLibrary

import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadRequestResult
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadRequestResult.DownloadStarted
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadRequestResult.HookedIntoDownload
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadService
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadSession
import pl.norririo.library.fileDownloaderLibrary.downloadService.SessionLifecycle
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatus
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatusRepository

/**
 * This class add ability to make external subscriptions to the file download status.
 */
class FileDownloadManager internal constructor(
    internal val repository: DownloadStatusRepository,
    private val startService: DownloadService,
    private val sessionLifecycle: SessionLifecycle,
    private val coroutineScope: CoroutineScope
) : CoroutineScope by coroutineScope {


    companion object;


    init {
        // Runs on the injected scope for as long as that scope is active, so completions are only
        // handled while it lives.
        launch(DispatcherProvider.default) { listenForCompletion() }
    }


    // STATE

    @Volatile
    var idle = true
        private set
    private val sessionMutex = Mutex()
    /**
     * Backed by a ConcurrentHashMap so the unlocked iterations in refreshState and findSession do
     * not throw ConcurrentModificationException.
     */
    private val mutSessions: MutableSet<DownloadSession> = Collections.newSetFromMap(ConcurrentHashMap())
    /**
     * Read-only view of the live set, not a snapshot.
     */
    val sessions: Set<DownloadSession> = mutSessions


    // AMBIENT

    private suspend fun listenForCompletion() {
        sessionLifecycle.completionFlow
            .collect { id ->
                sessionMutex.withLock {
                    // Ids with no tracked session, such as those only found via findSession, are
                    // ignored, but idle is still recomputed.
                    mutSessions.find { session -> session.id == id }
                        ?.let { session ->
                            session.finish(repository)
                            mutSessions.remove(session)
                        }
                    idle = mutSessions.isEmpty()
                }
            }
    }


    // API

    /**
     * Requests download and creates a [DownloadSession] for the request.
     */
    suspend fun requestDownload(url: String, directory: File): DownloadRequestResult {
        return sessionMutex.withLock {
            // A non-null status means this url is already known to the repository, so the request
            // hooks into it instead of starting again.
            val currentDownloadStatus = repository.query(url)

            val result = currentDownloadStatus
                ?.let { status ->
                    createResultFromExistingSession(status)
                }
                ?: createResultFromNewSession(url, directory)

            // For an existing download the previous session with the same id has just been
            // removed, so the new object takes its place.
            mutSessions.add(result.downloadSession)

            idle = false

            result
        }
    }


    // INTERNALS

    private fun createResultFromNewSession(url: String, directory: File): DownloadStarted {
        // The returned id is what later arrives on completionFlow to close this session.
        val id = startService.start(url, directory)
        val session = DownloadSession(id)
        return DownloadStarted(session)
    }

    private fun createResultFromExistingSession(currentDownloadStatus: DownloadStatus): HookedIntoDownload {

        val id = currentDownloadStatus.id
        // Called while the caller holds sessionMutex.
        removeOldSession(id)

        val session = DownloadSession(id)
        return HookedIntoDownload(session)
    }

    private fun removeOldSession(id: DownloadId) {

        sessions
            .find { session ->
                session.id == id
            }
            ?.let { oldSession ->
                mutSessions.remove(oldSession)
            }

    }


    /**
     * Refreshes the state of all the download sessions that are managed by this manager.
     */
    suspend fun refreshState() {
        // Not locked, so sessions added or removed meanwhile may or may not be visited.
        sessions.forEach { session -> session.refreshState(repository) }
    }

    /**
     * Finds a specific current download session for the given content [downloadUrl]
     */
    suspend fun findSession(downloadUrl: String): DownloadSession? {
        // When the id is known but not tracked, the new DownloadSession returned is not added to
        // sessions, so completion handling will not finish it.
        return repository.query(downloadUrl)
            ?.let { status ->
                findSessionInMemory(status.id)
                    ?: DownloadSession(status.id)
            }
    }

    private fun findSessionInMemory(id: DownloadId): DownloadSession? {
        return sessions.firstOrNull { session -> session.id == id }
    }
}
