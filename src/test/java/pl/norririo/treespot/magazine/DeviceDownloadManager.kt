package pl.norririo.treespot.magazine

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import java.io.File
import java.net.URL
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDownloadManager

/**
 * The device's DownloadManager, as far as the magazine tests need it: as on a device, a request is
 * pending as soon as it is enqueued. The transfer itself is the test's part (see [DeviceDownloads]).
 */
@Implements(DownloadManager::class)
class DeviceDownloadManager : ShadowDownloadManager() {
    @Implementation
    override fun enqueue(request: DownloadManager.Request): Long {
        val id = super.enqueue(request)
        shadowOf(request).status = DownloadManager.STATUS_PENDING
        return id
    }
}

/**
 * Plays the device's part of the downloads the app requested: reports progress, then fetches each
 * request's URI, writes the bytes to the request's destination, marks the download successful and
 * broadcasts ACTION_DOWNLOAD_COMPLETE as the device does.
 */
class DeviceDownloads(private val context: Context) {
    private val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /** The ids of every download requested so far. */
    fun ids(): List<Long> {
        val ids = ArrayList<Long>()
        manager.query(DownloadManager.Query()).use { cursor ->
            while (cursor.moveToNext()) ids.add(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)))
        }
        return ids
    }

    fun request(id: Long) = shadowOf(shadowOf(manager).getRequest(id))

    /** The download is running and has percent of total bytes so far. */
    fun progress(id: Long, percent: Int, total: Long = 1000) {
        request(id).apply {
            status = DownloadManager.STATUS_RUNNING
            totalSize = total
            bytesSoFar = total * percent / 100
        }
    }

    /** Transfers the file from the request's URI to its destination and reports completion. */
    fun complete(id: Long) {
        val request = request(id)
        val bytes = URL(request.uri.toString()).readBytes()
        File(request.destination.path!!).writeBytes(bytes)
        request.totalSize = bytes.size.toLong()
        request.bytesSoFar = bytes.size.toLong()
        request.status = DownloadManager.STATUS_SUCCESSFUL
        context.sendBroadcast(
            Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)
        )
    }
}
