/*
 * Encoding goes through a private two-field surrogate, so the stored form is a plain structure of
 * latitude and longitude. Decoding rebuilds the value from those two numbers.
 */
package pl.norririo.library.latLngAlt.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLng

/**
 * Writes a [LatLng] as its latitude and longitude.
 */
object LatLngSerializer : KSerializer<LatLng> {

    @Serializable
    private class Surrogate(val latitude: Double, val longitude: Double)

    /**
     * Formats see the surrogate's layout, so the descriptor matches what serialize writes.
     */
    override val descriptor: SerialDescriptor = Surrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: LatLng) {
        encoder.encodeSerializableValue(Surrogate.serializer(), Surrogate(value.latitude, value.longitude))
    }

    override fun deserialize(decoder: Decoder): LatLng {
        val surrogate = decoder.decodeSerializableValue(Surrogate.serializer())
        // The value is rebuilt through LatLng.create, not a constructor.
        return LatLng.create(surrogate.latitude, surrogate.longitude)
    }
}
