/*
 * Ties the two storage areas of one magazine together: the zip archive sits in app-private
 * external storage, while the cover image and the unpacked web content sit in internal storage. A
 * caller checks isDownloaded, then calls moveToInternalMemory to unpack the archive. After that,
 * isReadyToOpen reports whether index.html exists, so the web directory can be opened.
 */
package pl.norririo.treespot.magazine.directory

import android.content.Context
import java.io.File
import pl.norririo.library.photo_utils_library.Photo

class MagazineDirectory(
    val context: Context
) {

    private val magazineDirectory = File("magazine")
    private val privateExternal = MagazinePrivateExternalDirectory(context, magazineDirectory)
    private val internalDirectory = MagazineInternalDirectory(context, magazineDirectory)

    suspend fun saveCover(photo: Photo): Photo? {
        // When the photo yields no bitmap, nothing is written and null is returned.
        photo.get(context)
            ?.let { bitmap ->
                return internalDirectory.saveCover(bitmap)
            }
        return null
    }

    fun getCover(): Photo? {
        return internalDirectory.getCover()
    }

    fun isReadyToOpen() : Boolean {
        return internalDirectory.indexHtmlExists()
    }

    fun getMagazineZippedFile() : File {
        return privateExternal.getZippedFile()
    }

    fun getMagazineDirectory() : File {
        return internalDirectory.getWebDirectory()
    }

    fun getIndexHtmlText() : String {
        return internalDirectory.getIndexHtmlText()
    }

    fun isDownloaded() : Boolean {
        return privateExternal.getZippedFile().exists()
    }

    fun moveToInternalMemory() {
        internalDirectory.extract(getMagazineZippedFile())
    }
}
