/*
 * Resolves the app-private external folder for the magazine, excluding SD storage, and names the
 * archive inside it. getZippedFile only builds the path and creates no file.
 */
package pl.norririo.treespot.magazine.directory

import android.content.Context
import java.io.File
import pl.norririo.library.file_manager_library.AndroidFileProvider

class MagazinePrivateExternalDirectory(
    val context: Context,
    magazineDirectory: File
) {
    private val privateExternal = AndroidFileProvider.PrivateExternal(
        context = context,
        includeSD = false,
        magazineDirectory
    ).also {
        File(it.path).mkdir()
    }
    private val directory = File(privateExternal.path)

    fun getZippedFile() : File {
        return File(directory, "magazine.zip")
    }
}
