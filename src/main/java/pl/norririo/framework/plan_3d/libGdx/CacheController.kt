/*
 * Fills a caller's byte buffer with the image for a URL. It tries a private file named after the
 * URL's hash first, then a download that is also written to that file, then a bundled placeholder
 * asset. Each reader stops at the end of the stream and gives up on images that overflow the
 * buffer. A return of zero means no bytes were loaded, and the failures these methods catch are
 * reported as zero instead of being thrown.
 */
package pl.norririo.framework.plan_3d.libGdx

import android.content.Context
import com.badlogic.gdx.utils.StreamUtils
import pl.norririo.gdx.plan3d.imagedownloader.ICacheController
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class CacheController(private val context: Context) : ICacheController {
    private val prefix = "img_"
    override fun getImage(out: ByteArray, url: String): Int {
        // A cached or downloaded result of zero, including an empty cache file, falls back to the
        // placeholder.
        return loadFromFileOrDownloadImage(out, url).takeIf { it != 0 } ?: getNoPhoto(out)
    }

    /**
     * Reads the bundled no_photo.png asset, and any exception resets the count to zero.
     */
    private fun getNoPhoto(out: ByteArray): Int {
        var length = 0
        var input: InputStream? = null
        try {
            input = context.assets.open("no_photo.png")
            while (true) {
                val size = input.read(out, length, out.size - length)
                // A full buffer with bytes still to come means the image doesn't fit: it isn't used.
                if (size == -1 || size == 0 && input.read() == -1) break
                if (size == 0) throw IOException("image larger than the buffer")
                length += size
            }
        } catch (ex: Exception) {
            length = 0
        } finally {
            StreamUtils.closeQuietly(input)
        }
        return length
    }

    private fun loadFromFileOrDownloadImage(out: ByteArray, url: String): Int {
        // Distinct URLs with the same hashCode share one cache file; a hash of 12345 gives
        // img_12345.
        val name = prefix + url.hashCode()
        var length = 0
        var input: FileInputStream? = null
        try {
            input = context.openFileInput(name)
            while (true) {
                val size = input.read(out, length, out.size - length)
                // A full buffer with bytes still to come means the image doesn't fit: it isn't used.
                if (size == -1 || size == 0 && input.read() == -1) break
                if (size == 0) throw IOException("image larger than the buffer")
                length += size
            }
        } catch (ex: IOException) {
            // A missing cache file and a cached image too large for the buffer both land here and
            // trigger a fresh download.
            return downloadAndCache(out, url)
        } finally {
            StreamUtils.closeQuietly(input)
        }
        return length
    }

    private fun downloadAndCache(out: ByteArray, url: String): Int {
        val name = prefix + url.hashCode()
        var length = 0
        var input: InputStream? = null
        var output: FileOutputStream? = null

        try {
            // The cache file is opened before connecting, so a failure to create it skips the
            // network entirely and returns zero.
            output = context.openFileOutput(name, Context.MODE_PRIVATE)
        } catch (exception: Exception) {
            context.deleteFile(name)
            return length
        }

        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.doOutput = false
            connection.useCaches = true
            connection.connect()
            input = connection.inputStream

            while (true) {
                val size = input.read(out, length, out.size - length)
                // A full buffer with bytes still to come means the image doesn't fit: it isn't used.
                if (size == -1 || size == 0 && input.read() == -1) break
                if (size == 0) throw IOException("image larger than the buffer")
                // Each chunk is written to the cache as soon as it is read, and a failure midway
                // deletes the partial file in the catch below.
                output!!.write(out, length, size)
                length += size
            }
        } catch (exception: Exception) {
            length = 0
            context.deleteFile(name)
        } finally {

            StreamUtils.closeQuietly(input)
            StreamUtils.closeQuietly(output)
        }
        return length
    }
}
