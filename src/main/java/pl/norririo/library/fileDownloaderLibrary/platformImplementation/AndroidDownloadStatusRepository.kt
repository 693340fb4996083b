/*
 * Answers download status questions by querying the system DownloadManager. The URL lookup scans
 * only running downloads for a matching URI. The id lookup reads one row's status and byte counts
 * and maps them onto DownloadStatus variants. Each cursor is closed by use, including on early
 * returns.
 */
package pl.norririo.library.fileDownloaderLibrary.platformImplementation

import android.app.DownloadManager
import android.content.Context

import pl.norririo.library.fileDownloaderLibrary.id.DownloadId
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatus
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatusRepository

class AndroidDownloadStatusRepository(context: Context) : DownloadStatusRepository {

    val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    override suspend fun query(url: String): DownloadStatus? {
        // Only rows in the running state are searched, so a queued, paused or finished download
        // with this URL yields null.
        val query = DownloadManager.Query()
            .setFilterByStatus(DownloadManager.STATUS_RUNNING)
        val cursor = manager.query(query)

        cursor.use {
        while (cursor.moveToNext()) {
            // Matching is exact string equality against the stored URI, and the first matching row
            // wins.
            if (cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)) == url) {
                val id = DownloadId(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)))
                // The progress value here is a fixed 10, not computed from the byte columns.
                return DownloadStatus.Progress(id, 10)
            }
        }
        }

        return null
    }
    
    override suspend fun query(id: DownloadId): DownloadStatus {
        val query = DownloadManager.Query()
            .setFilterById(id.rawValue)
        val cursor = manager.query(query)
        return cursor.use {
        // When no row exists for the id, the result is Failure.
        if (!cursor.moveToFirst()) return DownloadStatus.Failure(id)

        val downloaded =
            cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
        val size =
            cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
        val status =
            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))

        when (status) {
            DownloadManager.STATUS_PAUSED ->
                DownloadStatus.Paused(id)
            DownloadManager.STATUS_PENDING ->
                DownloadStatus.Pending(id)
            DownloadManager.STATUS_RUNNING ->
                DownloadStatus.Progress(id, if (size > 0) ((downloaded.toDouble() / size.toDouble()) * 100.0).toInt() else 0)
            DownloadManager.STATUS_SUCCESSFUL ->
                DownloadStatus.Success(id)
            DownloadManager.STATUS_FAILED ->
                DownloadStatus.Failure(id)
            else ->
                throw IllegalArgumentException()
        }
        }
    }
}
