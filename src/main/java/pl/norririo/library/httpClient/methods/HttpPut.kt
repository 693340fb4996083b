/*
 * Sends a PUT request through a Ktor HttpClient and returns a Result instead of throwing. The
 * reified type T decides whether the caller gets the unexecuted statement, the raw response, or
 * the body decoded as T.
 */
package pl.norririo.library.httpClient.methods

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom

import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError

suspend inline fun <reified T : Any> HttpClient.tryToPut(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = { }
): Result<T, HttpError> {
    return try {
        val builder = HttpRequestBuilder().apply {
            // Defaults to the http scheme, localhost, port 0 and the root path; takeFrom then
            // overwrites the parts that urlString supplies.
            url("http", "localhost", 0, "/")
            method = HttpMethod.Put
            body = EmptyContent
            url.takeFrom(urlString)
            // block runs last, so it can override the method, body and URL set above.
            block()
        }
        val statement = HttpStatement(builder, this)
        val result: T = when (T::class) {
            HttpStatement::class -> statement as T
            HttpResponse::class -> statement.execute() as T
            else -> {
                // execute with a block releases the response after the block, even if receive
                // throws.
                statement.execute { response -> response.call.receive<T>() }
            }
        }
        Ok(result)
    } catch (throwable: Throwable) {
        // Any Throwable from building, executing or decoding is converted through mapCallError.
        Err(throwable.mapCallError())
    }
}
