/*
 * Manages the internal-storage side of a magazine: a cover PNG and a web folder that holds the
 * unpacked archive with its index.html. extract must run before indexHtmlExists can become true or
 * getIndexHtmlText can read anything.
 */
package pl.norririo.treespot.magazine.directory

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import pl.norririo.library.file_manager_library.AndroidFileProvider
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.magazine.zip.ZippedFile

class MagazineInternalDirectory(
    context: Context,
    magazineDirectory: File
) {
    /**
     * mkdir creates only the last folder level and does nothing if that folder already exists.
     */
    private val internalProvider = AndroidFileProvider.Internal(context, magazineDirectory).also {
        File(it.path).mkdir()
    }
    private val directory = File(internalProvider.path)
    private val tempMagazineDirectory = File(directory, "temp")
    private val webDirectory = File(directory, "web")
    private val indexFile = File(webDirectory, "index.html")

    private val coverFile by lazy {
        File(directory, "cover.png")
    }

    fun getWebDirectory() : File {
        return webDirectory
    }

    fun saveCover(bitmap: Bitmap): Photo {
        coverFile.createNewFile()
        FileOutputStream(coverFile).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        }
        return Photo.File(coverFile)
    }

    fun getCover() : Photo? {
        return if (coverFile.exists()) {
            Photo.File(coverFile)
        } else null
    }

    fun extract(magazineZippedFile: File) {
        // Unpacking goes into temp first and is then copied over with overwrite, so web receives
        // content only after the whole archive has been extracted.
        webDirectory.deleteRecursively()
        ZippedFile(magazineZippedFile).extract(tempMagazineDirectory)
        tempMagazineDirectory.copyRecursively(webDirectory, true)
        tempMagazineDirectory.deleteRecursively()
    }

    fun indexHtmlExists() : Boolean {
        return indexFile.exists()
    }

   /**
    * Throws if index.html is absent, so check indexHtmlExists before calling it.
    */
   fun getIndexHtmlText() : String {
      return indexFile.readText()
    }
}
