/*
 * Runs the gift card path against a copy of the stub data from which article 49 has been removed.
 * It checks that the detail screen says the article is unavailable, leaves the description empty
 * and hides its progress indicator. The copy sits in a temporary directory handed to
 * StandInServer, and tearDown deletes it after the server stops.
 */
package pl.norririo.android.galeriakrakowska.ui.guide.article

import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.awaitScreen
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.awaitShown
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.open
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class MissingArticleJobTest {
    /** Content whose articles lack the gift card's (49). */
    private val data: File = Files.createTempDirectory("mall-data").toFile().also { copy ->
        File("stubs/data").copyRecursively(copy)
        // mall.json holds its tables as JSON arrays. The edited object is written back over the
        // copy only, and stubs/data stays as it is.
        val mall = JsonParser.parseString(File(copy, "mall.json").readText()).asJsonObject
        listOf("item", "item_translation", "multimedia").forEach { table ->
            val rows = mall.getAsJsonArray(table)
            // The item table keys its rows by id, and the translation and multimedia tables by
            // item_id, so all three lose the rows for item 49.
            val key = if (table == "item") "id" else "item_id"
            // filter collects the rows first and they are removed afterwards, so the array is not
            // changed while it is being iterated.
            rows.filter { it.asJsonObject.get(key).asInt == 49 }.forEach { rows.remove(it) }
        }
        File(copy, "mall.json").writeText(mall.toString())
    }
    /**
     * Declared after data, so the copy is ready by the time the server starts with it.
     */
    private val server = StandInServer(data).start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        // Deleted last, after the server that served from it has stopped.
        data.deleteRecursively()
    }
    @Test
    fun anArticleTheDatabaseLacksSaysItIsNotAvailable() {
        val app = MallScreens.home().open(R.id.gift_card_button)

        val view = app.awaitScreen<ArticleDetailFragment>().requireView()
        app.awaitShown { view.findViewById<TextView>(R.id.name).text.isNotEmpty() }
        assertEquals("This article is not available", view.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("", view.findViewById<TextView>(R.id.description).text.toString())
        // The progress indicator is gone even though nothing was found.
        assertEquals(View.GONE, view.findViewById<View>(R.id.progress).visibility)
    }
}
