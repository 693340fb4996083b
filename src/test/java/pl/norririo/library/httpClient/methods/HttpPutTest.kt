/*
 * Sends PUT requests through the tryToPut extension on a Ktor OkHttp client, against a
 * StandInServer started for each test instance, and reads the Ok or Err result it returns. A
 * successful PUT returns the server's JSON echo, whose body field holds the sent text. A later GET
 * of the same path returns that same string, which shows the body was stored. An unknown path
 * becomes an HttpError.Status carrying 404.
 */
package pl.norririo.library.httpClient.methods

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.treespot.commonModel.configuration.ContentServer
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class HttpPutTest {

    private val server = StandInServer().start()
    private val client = HttpClient(OkHttp)

    @After
    fun tearDown() {
        // Closes the client's OkHttp engine before the server it talks to is stopped.
        client.close()
        server.stop()
        stopKoin()
    }

    @Test
    fun putStoresTheBodyAndAnUnknownPathIsAStatusError() = runBlocking {
        val put = client.tryToPut<String>(ContentServer.url("http://api.example/put/note")) { body = "first visit" }

        val echo = Json.parseToJsonElement((put as Ok).value).jsonObject
        assertEquals("first visit", echo.getValue("body").jsonPrimitive.content)
        assertEquals(put.value, client.get<String>(ContentServer.url("http://api.example/put/note")))

        val missing = client.tryToPut<String>(ContentServer.url("http://api.example/nothing-here"))
        assertEquals(404, ((missing as Err).error as HttpError.Status).code)
    }
}
