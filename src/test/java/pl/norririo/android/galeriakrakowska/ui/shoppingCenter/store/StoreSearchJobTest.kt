/*
 * Checks the search on the store list reached through stores, shops and then All stores. The list
 * first shows all nine stores, and a query narrows it by name regardless of case. A query that
 * matches nothing hides every row and shows the empty view, and clearing the query brings back all
 * nine. Queries go through the SearchView in the bottom app bar's menu and are never submitted.
 */
package pl.norririo.android.galeriakrakowska.ui.shoppingCenter.store

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.searchView
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.storeCategory.StoreCategoryListFragment
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.storesAndServices.StoresAndServicesFragment
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class StoreSearchJobTest {
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theQueryNarrowsTheStoresAndNoMatchShowsTheEmptyList() {
        val app = MallScreens.home().open(R.id.stores_button)
        app.awaitScreen<StoresAndServicesFragment>().requireView().findViewById<View>(R.id.shops).performClick()
        // "All stores" above the categories.
        app.awaitScreen<StoreCategoryListFragment>().requireView().findViewById<View>(R.id.category_all).performClick()

        val screen = app.awaitScreen<StoreListFragment>()
        val stores = screen.requireView().findViewById<RecyclerView>(R.id.store_list_recycler_view)
        val empty = screen.requireView().findViewById<View>(R.id.stores_empty_list)
        // The wait is for exactly nine rows, the full list, so that the later counts after
        // filtering can be compared against it.
        app.awaitShown { stores.childCount == 9 }
        assertEquals(View.GONE, empty.visibility)

        // The query matches the names whatever their case.
        screen.searchView().setQuery("ELE", false)
        // setQuery with submit set to false only changes the text, so the list is expected to
        // filter as the text changes.
        app.awaitShown { stores.childCount == 1 }
        assertEquals(listOf(listOf("Electro Point", "No. 1.20", "Level 1")), stores.rowTexts())

        screen.searchView().setQuery("shop that is not here", false)
        // The empty view and the row count are awaited together, because they may update on
        // different layout passes.
        app.awaitShown { empty.visibility == View.VISIBLE && stores.childCount == 0 }

        screen.searchView().setQuery("", false)
        app.awaitShown { stores.childCount == 9 }
        assertEquals(View.GONE, empty.visibility)
    }
}
