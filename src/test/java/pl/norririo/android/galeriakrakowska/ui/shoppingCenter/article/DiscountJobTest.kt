/*
 * Drives the discount path under Robolectric. The home menu's discount button opens the article
 * list, a tap on one discount opens its detail, and a tap on the detail's store opens that store's
 * detail. Before each assertion, the test waits through MallScreens until the screen and its text
 * are shown, because the views bind after the data loads. The server starts when the test instance
 * is built, and tearDown stops both the server and Koin, so the next test can start the app again.
 */
package pl.norririo.android.galeriakrakowska.ui.shoppingCenter.article

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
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
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.row
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.rowTexts
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.texts
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.store.StoreDetailFragment
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class DiscountJobTest {
    /**
     * Started in the field initialiser, so it already serves when home() launches the app and its
     * synchronisation.
     */
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        // Stops the Koin context that the app's start created, so the next test's start can begin
        // a fresh one.
        stopKoin()
    }

    @Test
    fun homeDiscountsADiscountsDetailAndItsStore() {
        val app = MallScreens.home().open(R.id.discount_button)

        val discounts = app.awaitScreen<ShoppingCenterArticleListFragment>().requireView()
            .findViewById<RecyclerView>(R.id.article_list_recycler_view)
        // Waits for exactly four rows. rowTexts reads only the children that are laid out, so
        // asserting earlier could compare a shorter list.
        app.awaitShown { discounts.childCount == 4 }
        assertEquals(2, (discounts.layoutManager as GridLayoutManager).spanCount)
        // Each row gives its name and then its date, and the expected order is newest date first.
        assertEquals(
            listOf(
                listOf("A new headphone brand", "10.12.2025"),
                listOf("Second vitamin free", "05.12.2025"),
                listOf("Coats 30% off", "01.12.2025"),
                listOf("Winter collection", "20.11.2025")
            ),
            discounts.rowTexts()
        )
        discounts.row("Coats 30% off").performClick()

        val detail = app.awaitScreen<ShoppingCenterArticleDetailFragment>().requireView()
        // The detail view exists before its data binds, so the test waits for a non-empty name
        // rather than only for the screen.
        app.awaitShown { detail.findViewById<TextView>(R.id.name).text.isNotEmpty() }
        assertEquals("Coats 30% off", detail.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("All winter coats 30% off until the end of the month.", detail.findViewById<TextView>(R.id.description).text.toString())
        val store = detail.findViewById<android.view.View>(R.id.store_view)
        assertEquals(listOf("City Fashion", "No. 0.12", "Level 0"), store.texts())
        store.performClick()

        val storeDetail = app.awaitScreen<StoreDetailFragment>().requireView()
        app.awaitShown { storeDetail.findViewById<TextView>(R.id.store_name).text.isNotEmpty() }
        assertEquals("City Fashion", storeDetail.findViewById<TextView>(R.id.store_name).text.toString())
    }
}
