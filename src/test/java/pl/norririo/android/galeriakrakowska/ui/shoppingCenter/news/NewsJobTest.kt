/*
 * Checks two things: the news screen hides the tile whose content is empty, and its new-shops tile
 * lists the stores marked as new. Each test instance copies stubs/data to a temporary directory,
 * removes the category 3 articles from mall.json there, and serves that copy through
 * StandInServer. tearDown stops the server and Koin and then deletes the copy.
 */
package pl.norririo.android.galeriakrakowska.ui.shoppingCenter.news

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.rowTexts
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.store.StoreListFragment
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class NewsJobTest {
    /** The mall's content less its new brands: that tile has nothing to show. */
    private val data: File = Files.createTempDirectory("mall-data").toFile().also { copy ->
        File("stubs/data").copyRecursively(copy)
        // mall.json is parsed as a Gson tree, so one array can be edited and the whole object
        // written back with everything else unchanged.
        val mall = JsonParser.parseString(File(copy, "mall.json").readText()).asJsonObject
        val articles = mall.getAsJsonArray("shopping_center_article")
        // The matches are collected by filter before any is removed, so the JsonArray is not
        // changed while it is being iterated.
        articles.filter { it.asJsonObject.get("category_id").asInt == 3 }.forEach { articles.remove(it) }
        File(copy, "mall.json").writeText(mall.toString())
    }
    private val server = StandInServer(data).start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        data.deleteRecursively()
    }
    @Test
    fun newsShowsTheTilesWithContentAndNewShopsListsTheNewlyOpenedStores() {
        val app = MallScreens.home().open(R.id.news_button)

        val news = app.awaitScreen<NewsFragment>().requireView()
        val newBrands = news.findViewById<View>(R.id.layout_new_brands)
        // The test waits for GONE rather than asserting it at once, which gives the screen time to
        // load its content. The other three tiles are then expected to be visible already.
        app.awaitShown { newBrands.visibility == View.GONE }
        assertEquals(View.VISIBLE, news.findViewById<View>(R.id.layout_new_shops).visibility)
        assertEquals(View.VISIBLE, news.findViewById<View>(R.id.layout_new_collections).visibility)
        assertEquals(View.VISIBLE, news.findViewById<View>(R.id.layout_news).visibility)

        news.findViewById<View>(R.id.layout_new_shops).performClick()
        val stores = app.awaitScreen<StoreListFragment>().requireView().findViewById<RecyclerView>(R.id.store_list_recycler_view)
        app.awaitShown { stores.childCount > 0 }
        assertEquals(
            listOf(listOf("Denim Lab", "No. 1.05", "Level 1"), listOf("Electro Point", "No. 1.20", "Level 1")),
            stores.rowTexts()
        )
    }
}
