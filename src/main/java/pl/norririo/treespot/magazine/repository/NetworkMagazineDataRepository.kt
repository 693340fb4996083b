/*
 * Fetches magazine JSON over HTTP with Ktor's OkHttp engine and maps the response status to a
 * MagazineDataResponse variant. Only a 200 response reaches parseBody, which reads the whole body
 * and decodes it into MagazineData.
 */
package pl.norririo.treespot.magazine.repository

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.readRemaining
import java.net.URL
import java.util.concurrent.CancellationException
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.treespot.commonModel.configuration.ContentServer
import pl.norririo.treespot.magazine.MagazineData
import pl.norririo.treespot.magazine.response.MagazineDataResponse

internal class NetworkMagazineDataRepository : MagazineDataRepository {

    private val client = HttpClient(OkHttp) {
        followRedirects = true
        // Non-2xx statuses return normally instead of throwing, so the status switch below can map
        // 304 and 404.
        expectSuccess = false
        engine {
            config {
                retryOnConnectionFailure(true)
            }
        }
    }

    override suspend fun getCurrentMagazineData(currentVersion: Int): MagazineDataResponse {
        return try {
            // The current version is sent so the server can answer 304 when nothing changed
            val response = client.get<HttpResponse>(URL(ContentServer.url(MAGAZINE_URL))) {
                header("ETag", currentVersion)
            }
            // Any other status, such as 500, becomes an Error whose message carries the code.
            when (response.status.value) {
                200 -> {
                    parseBody(response.content)
                }
                304 -> MagazineDataResponse.NotModified
                404 -> MagazineDataResponse.NotFound
                else -> MagazineDataResponse.Error(Throwable("Status code ${response.status.value}"))
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the catch-all below does not turn coroutine cancellation
            // into an Error result.
            throw e
        } catch (t: Throwable) {
            t.printStackTrace()
            // All other failures, including network errors and decoding exceptions from parseBody,
            // become an Error result.
            MagazineDataResponse.Error(t)
        }
    }

    private suspend fun parseBody(body: ByteReadChannel): MagazineDataResponse {
        // Reads the channel to its end, so the whole body is held in memory before decoding.
        val jsonText = body.readRemaining().readText()
        println(jsonText)
        val result = Serialization.commonJson.decodeFromString(MagazineData.serializer(), jsonText)

        return MagazineDataResponse.NewMagazine(result)
    }

    private companion object {
        const val MAGAZINE_URL = "https://services.magazine.example/mall-magazine/magazine"
    }
}
