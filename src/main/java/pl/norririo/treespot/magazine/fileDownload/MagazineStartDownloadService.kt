/*
 * Starts a magazine download through Android's system DownloadManager and wraps the returned
 * numeric id in a DownloadId, so the download library can track it.
 */
package pl.norririo.treespot.magazine.fileDownload

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import java.io.File
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadService
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

class MagazineStartDownloadService(
    val appContext: Context,
) : DownloadService {

    override fun start(
        url: String,
        file: File
    ): DownloadId {
        val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Wi-Fi and mobile networks are both allowed, and the destination is the given file's URI,
        // so the system writes the download straight to that path.
        val request = DownloadManager.Request(Uri.parse(url))
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setTitle("Example Shopping Center")
            .setDescription("Pobieranie magazynu")
            .setDestinationUri(Uri.fromFile(file))
        return DownloadId(downloadManager.enqueue(request))
    }
}
