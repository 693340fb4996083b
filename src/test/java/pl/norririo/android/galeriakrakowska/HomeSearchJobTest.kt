package pl.norririo.android.galeriakrakowska

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.treespot.commonModel.screenSearch.SearchResultScreen
import stubs.StandInServer

/** The home search engine over the synchronised mall data and the app's screens. */
@RunWith(RobolectricTestRunner::class)
class HomeSearchJobTest {
    /**
     * Started when the test object is built, before MallScreens.home() runs. The app therefore has
     * a server to fetch from, and tearDown stops it.
     */
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        // Clears Koin's global container so that the next test's app start can register its
        // modules again.
        stopKoin()
    }

    @Test
    fun findsPlacesArticlesAndScreensByName() {
        MallScreens.home()
        // Taken from Koin's global context, so the app must already have been started by the line
        // above.
        val engine = GlobalContext.get().get<SearchEngine>(named("home"))
        // Runs each suspending search to completion on the test thread and keeps only the result
        // names.
        val names = { clause: String -> runBlocking { engine.search(clause) }.map { it.name } }
        assertEquals(listOf("Information desk"), names("desk"))
        assertEquals(listOf("Gift card"), names("GIFT"))
        // "sett" must give exactly one result, and it must be the SearchResultScreen.Settings
        // subtype; single() throws if there are no results or several.
        assertTrue(runBlocking { engine.search("sett") }.single() is SearchResultScreen.Settings)
        // An empty clause is in every name: each source's first results up to its limit.
        assertEquals(
            listOf(
                "Information desk", "Playground",
                "Free parking at weekends", "Gift card", "New holiday opening hours",
                "Fashion trail",
                "Settings", "Articles", "Places", "Trips", "Favourites"
            ),
            names("")
        )
    }
}
