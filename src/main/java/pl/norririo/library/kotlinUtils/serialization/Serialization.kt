package pl.norririo.library.kotlinUtils.serialization

import kotlinx.serialization.json.Json

/**
 * Shared kotlinx-serialization formats.
 */
object Serialization {

    /** JSON from servers: unknown keys are skipped, and missing or null values fall back to defaults. */
    val commonJson: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }
}
