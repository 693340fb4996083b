/*
 * Builds a FileDownloadManager from the same Application, with Android-backed status storage, an
 * Android session lifecycle and the magazine start service.
 */
package pl.norririo.treespot.magazine.module

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.fileDownloaderLibrary.FileDownloadManager
import pl.norririo.library.fileDownloaderLibrary.platformImplementation.AndroidDownloadStatusRepository
import pl.norririo.library.fileDownloaderLibrary.platformImplementation.AndroidSessionLifecycle
import pl.norririo.treespot.magazine.fileDownload.MagazineStartDownloadService

class MagazineFileDownloadManagerFactory(
    val application: Application,
) {

    /**
     * Each call builds a new manager with new collaborators, and nothing is cached between calls.
     */
    fun create(
        coroutineScope: CoroutineScope
    ) : FileDownloadManager {
        return FileDownloadManager(
            repository = AndroidDownloadStatusRepository(application),
            startService = MagazineStartDownloadService(application),
            sessionLifecycle = AndroidSessionLifecycle(application),
            coroutineScope = coroutineScope
        )
    }

}
