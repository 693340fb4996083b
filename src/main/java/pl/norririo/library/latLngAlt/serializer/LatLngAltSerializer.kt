/*
 * Encoding goes through a private surrogate with three Double fields, so the stored form is the
 * same whatever class implements LatLngAlt. Decoding reads that structure back into a
 * BaseLatLngAlt.
 */
package pl.norririo.library.latLngAlt.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * Writes a [LatLngAlt] as its latitude, longitude and altitude.
 */
object LatLngAltSerializer : KSerializer<LatLngAlt> {

    @Serializable
    private class Surrogate(val latitude: Double, val longitude: Double, val altitude: Double)

    /**
     * The descriptor is taken from the surrogate, so formats see exactly the three fields that
     * serialize writes and deserialize reads.
     */
    override val descriptor: SerialDescriptor = Surrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: LatLngAlt) {
        encoder.encodeSerializableValue(
            Surrogate.serializer(),
            Surrogate(value.latitude, value.longitude, value.altitude)
        )
    }

    override fun deserialize(decoder: Decoder): LatLngAlt {
        val surrogate = decoder.decodeSerializableValue(Surrogate.serializer())
        // The concrete type is not kept: any written subclass comes back as a BaseLatLngAlt.
        return BaseLatLngAlt(surrogate.latitude, surrogate.longitude, surrogate.altitude)
    }
}
