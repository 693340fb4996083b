package pl.norririo.treespot.magazine

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Encodes a Date as the text "yyyy-MM-dd HH:mm:ss" (24-hour clock, the device's time zone), as the
 * magazine service writes its upload date.
 */
object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    private fun format() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeString(format().format(value))
    }

    override fun deserialize(decoder: Decoder): Date {
        return format().parse(decoder.decodeString())!!
    }
}
