/*
 * Declares how a download starts: a URL and target file go in, and a DownloadId comes back.
 */
package pl.norririo.library.fileDownloaderLibrary.downloadService

import java.io.File

import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

interface DownloadService {

    fun start(url: String, file: File): DownloadId
}
