package pl.norririo.library.httpClient.error

import io.ktor.client.features.ResponseException
import java.io.IOException

/**
 * Why an HTTP call gave no result.
 */
sealed class HttpError {

    /** The server answered with a status that is not a success (3xx not followed, 4xx, 5xx). */
    data class Status(val code: Int, val description: String) : HttpError()

    /** The server could not be reached, or the connection broke. */
    data class Connection(val cause: IOException) : HttpError()

    /** Anything else, for example an answer that cannot be read as the type asked for. */
    data class Unknown(val cause: Throwable) : HttpError()
}

/** The HttpError that a call's exception stands for. */
fun Throwable.mapCallError(): HttpError = when (this) {
    is ResponseException -> HttpError.Status(response.status.value, response.status.description)
    is IOException -> HttpError.Connection(this)
    else -> HttpError.Unknown(this)
}
