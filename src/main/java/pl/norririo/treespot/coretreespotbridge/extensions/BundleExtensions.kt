/*
 * Extension functions store values in an Android Bundle and read them back: a category type as its
 * text under a fixed key, and LatLngAlt or LatLng positions encoded as ProtoBuf byte arrays
 * through two generic helpers. Each put function returns the same Bundle, so calls can be chained,
 * and a reader must use the same key and serializer as the writer.
 */
package pl.norririo.treespot.coretreespotbridge.extensions

import android.os.Bundle
import kotlinx.serialization.KSerializer
import kotlinx.serialization.protobuf.ProtoBuf
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer
import pl.norririo.library.latLngAlt.serializer.LatLngSerializer
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

const val CATEGORY_TYPE_KEY = "CATEGORY_TYPE"

fun Bundle.putCategoryType(type: CategoryType): Bundle {
    putString(CATEGORY_TYPE_KEY, type.text)
    return this
}

fun Bundle.getCategoryType(): CategoryType {
    val categoryType = getString(CATEGORY_TYPE_KEY)
    // A missing entry becomes an empty string, so CategoryType.fromString decides the result and
    // the caller never gets null.
    return CategoryType.fromString(categoryType ?: "")
}

private const val LAT_LNG_ALT_KEY = "LAT_LNG_ALT"

fun Bundle.putLatLngAlt(position: LatLngAlt, key: String = LAT_LNG_ALT_KEY): Bundle {
    putKotlinSerializable(key, position, LatLngAltSerializer)
    return this
}

fun Bundle.getLatLngAlt(key: String = LAT_LNG_ALT_KEY): LatLngAlt? {
    return getKotlinSerializable(key, LatLngAltSerializer)
}

private const val LAT_LNG_KEY = "LAT_LNG"

fun Bundle.putLatLng(position: LatLng, key: String = LAT_LNG_KEY): Bundle {
    putKotlinSerializable(key, position, LatLngSerializer)
    return this
}

fun Bundle.getLatLng(key: String = LAT_LNG_KEY): LatLng? {
    return getKotlinSerializable(key, LatLngSerializer)
}

fun <T> Bundle.putKotlinSerializable(
    key: String,
    entity: T,
    serializer: KSerializer<T>
) {
    val byteArray: ByteArray = ProtoBuf.encodeToByteArray(serializer, entity)
    putByteArray(key, byteArray)
}

fun <T> Bundle.getKotlinSerializable(key: String, serializer: KSerializer<T>): T? {
    // An absent key, or one holding no byte array, returns null without any decoding.
    val byteArray = getByteArray(key) ?: return null
    return ProtoBuf.decodeFromByteArray(serializer, byteArray)
}
