/*
 * Wraps a count of whole megabytes and lets its companion act as the serializer, so formats store
 * a bare long rather than an object. A second constructor derives the count from a file's byte
 * length.
 */
package pl.norririo.treespot.magazine

import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = Mb.Companion::class)
class Mb (
        val rawValue: Long
) {

    companion object : KSerializer<Mb> {
        /**
         * The descriptor name is only a label; the LONG kind tells formats to expect one primitive
         * number.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("MyData", PrimitiveKind.LONG)

        /**
         * Writes rawValue unchanged, so a 5,767,168-byte file (5.5 MB) is stored as 5.
         */
        override fun serialize(encoder: Encoder, obj: Mb) {
            encoder.encodeLong(obj.rawValue)
        }

        /**
         * Any long is accepted here, including negatives, with no range check.
         */
        override fun deserialize(decoder: Decoder): Mb {
            return Mb(decoder.decodeLong())
        }
    }
    // File size in bytes, truncated to whole megabytes
    constructor(file: File) : this((file.length() / (1024.0 * 1024.0)).toLong()) { }
}
