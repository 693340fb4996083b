/*
 * Holds one magazine's serializable metadata, with the private download_link exposed through a
 * public property and the upload date formatted once, at construction, with the shared companion
 * pattern.
 */
package pl.norririo.treespot.magazine

import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
class MagazineData(
    val extension: String,
    @Serializable(with = DateSerializer::class)
    val uploadDate: Date,
    val version: Int,
    val size_mb: Mb,
    private val download_link: String,
    val cover_link: String?,
) {
    val downloadLink = download_link

    /**
     * Fixed when the object is built, using the JVM's default time zone then; HH gives a 24-hour
     * clock.
     */
    val dateAsString: String = format.format(uploadDate)

    companion object {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }
}
