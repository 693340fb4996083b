/*
 * Stages a magazine download reports: done, progress as a percent, failed, or extracting.
 */
package pl.norririo.treespot.magazine.view.downloader

internal sealed class MagazineDownloadStatus{
    object Success : MagazineDownloadStatus()
    class Progress(val percent: Int) : MagazineDownloadStatus()
    object Failuire : MagazineDownloadStatus()
    object Extracting : MagazineDownloadStatus()
}
