/*
 * Declares an empty class with no members or behaviour.
 */
package pl.norririo.treespot.magazine.fileDownload

class MagazineFileDownloader
