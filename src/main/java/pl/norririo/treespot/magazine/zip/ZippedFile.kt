package pl.norririo.treespot.magazine.zip

import java.io.File
import java.util.zip.ZipInputStream

/**
 * A zip archive on disk.
 */
class ZippedFile(private val file: File) {

    /**
     * Unpacks every entry into directory (created when missing), keeping the entries' folders and
     * overwriting files that are already there.
     */
    fun extract(directory: File) {
        directory.mkdirs()
        ZipInputStream(file.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(directory, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { output -> zip.copyTo(output) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }
}
