/*
 * Starts a download by enqueuing a request with the system DownloadManager and returns the
 * manager's id wrapped as a DownloadId. The request allows Wi-Fi and mobile networks. It saves
 * into the public Downloads directory, which is created first if it is absent.
 */
package pl.norririo.library.fileDownloaderLibrary.platformImplementation

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import java.io.File

import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadService
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

class AndroidStartDownloadService(val appContext: Context) : DownloadService {

    override fun start(url: String, file: File): DownloadId {
        val manager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadUri = Uri.parse(url)
        // mkdirs does nothing if the directory already exists, and its result is not checked.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs()
        val downloadId = manager.enqueue(
            DownloadManager.Request(downloadUri).apply {
                setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI or
                        DownloadManager.Request.NETWORK_MOBILE
                )
                setTitle("Demo")
                setDescription("Something useful. No, really.")
                // Only the file's name is used and its parent path is ignored, so the target is
                // always the public Downloads folder.
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file.name)
            }
        )
        // The status repository's id lookup and the completion broadcasts refer to the download by
        // this same manager id.
        return DownloadId(downloadId)
    }
}
