package pl.norririo.treespot.coretreespotbridge.category

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of things a category groups; [text] is its name in the database and in bundles.
 */
@Serializable
enum class CategoryType(val text: String) {
    @SerialName("place")
    PLACE("place");

    companion object {
        /** The type named [text] (case ignored); PLACE for an unknown or empty name. */
        fun fromString(text: String): CategoryType =
            values().firstOrNull { it.text.equals(text, ignoreCase = true) } ?: PLACE
    }
}
