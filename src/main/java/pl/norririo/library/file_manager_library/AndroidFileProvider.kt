package pl.norririo.library.file_manager_library

import android.content.Context
import java.io.File

/**
 * A directory in one of the app's own storage areas; path is its absolute path. The directory
 * itself is not created.
 */
sealed class AndroidFileProvider(val path: String) {

    /**
     * directory inside the app's internal files directory (Context.getFilesDir).
     */
    class Internal(
        context: Context,
        directory: File
    ) : AndroidFileProvider(File(context.filesDir, directory.path).absolutePath)

    /**
     * directory inside the app's private external files directory. With includeSD the last of the
     * external storages (a removable SD card, when there is one) is taken, otherwise the primary one.
     */
    class PrivateExternal(
        context: Context,
        includeSD: Boolean,
        directory: File
    ) : AndroidFileProvider(File(externalRoot(context, includeSD), directory.path).absolutePath)

    private companion object {
        fun externalRoot(context: Context, includeSD: Boolean): File? =
            if (includeSD) context.getExternalFilesDirs(null).filterNotNull().lastOrNull()
            else context.getExternalFilesDir(null)
    }
}
