/*
 * Walks from the home menu's stores button through the shops' categories and one category's store
 * list to a store's detail, asserting what each screen shows. On the detail it checks the intents
 * started by the Call and Visit rows, which the activity's shadow records. It also checks the
 * related discounts list, and that the store's photo and logo were fetched as thumbnails, using
 * the request paths StandInServer records. Every assertion follows a wait, because the views bind
 * only after the data loads.
 */
package pl.norririo.android.galeriakrakowska.ui.shoppingCenter.store

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.awaitScreen
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.awaitShown
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.open
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.row
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.rowTexts
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.texts
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.storeCategory.StoreCategoryListFragment
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.storesAndServices.StoresAndServicesFragment
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class StoreDetailJobTest {
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun homeStoresShopsCategoryStoresAndAStoresDetail() {
        val app = MallScreens.home().open(R.id.stores_button)

        app.awaitScreen<StoresAndServicesFragment>().requireView().findViewById<View>(R.id.shops).performClick()

        val categories = app.awaitScreen<StoreCategoryListFragment>().requireView()
            .findViewById<RecyclerView>(R.id.store_category_list_recycler_view)
        // The wait only needs any row, because the next assertion compares the whole list of
        // categories.
        app.awaitShown { categories.childCount > 0 }
        // The shops' categories, by name.
        assertEquals(listOf("Electronics", "Fashion", "Health and beauty", "Restaurants"), categories.rowTexts().map { it.single() })
        categories.row("Fashion").performClick()

        val stores = app.awaitScreen<StoreListFragment>().requireView().findViewById<RecyclerView>(R.id.store_list_recycler_view)
        // Each row gives name, number and level, and the expected rows are in alphabetical order
        // of name.
        app.awaitShown { stores.childCount > 0 }
        assertEquals(
            listOf(
                listOf("City Fashion", "No. 0.12", "Level 0"),
                listOf("Denim Lab", "No. 1.05", "Level 1"),
                listOf("Shoes & Co", "No. 2.01", "Level 2")
            ),
            stores.rowTexts()
        )
        // City Fashion has a discount, so its row shows the sale mark.
        assertEquals(View.VISIBLE, stores.row("City Fashion").findViewById<View>(R.id.store_promotions_image).visibility)
        stores.row("City Fashion").performClick()

        val detail = app.awaitScreen<StoreDetailFragment>().requireView()
        app.awaitShown { detail.findViewById<TextView>(R.id.store_name).text.isNotEmpty() }
        assertEquals("City Fashion", detail.findViewById<TextView>(R.id.store_name).text.toString())
        assertEquals("No. 0.12", detail.findViewById<TextView>(R.id.store_number).text.toString())
        assertEquals("Level 0", detail.findViewById<TextView>(R.id.store_level).text.toString())
        assertEquals("Everyday clothes for women and men.", detail.findViewById<TextView>(R.id.description).text.toString())
        // texts() walks the pager's visible text views depth first, so each row yields its label
        // followed by its value.
        val info = detail.findViewById<View>(R.id.item_info_pager).texts()
        assertEquals(listOf("Call", "48120000101", "Visit", "https://moda-miejska.example"), info)
        // A tap on Call dials the store's number, a tap on Visit opens its address.
        val rows = detail.findViewById<ViewGroup>(R.id.item_info_pager)
        // Child 0 is the Call row and child 1 the Visit row, the same order in which texts() read
        // them.
        rows.getChildAt(0).performClick()
        // nextStartedActivity removes the recorded intent it returns, so each read sees only the
        // intent started by the click just before it.
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:48120000101", dial.data.toString())
        rows.getChildAt(1).performClick()
        val visit = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, visit.action)
        assertEquals("https://moda-miejska.example", visit.data.toString())
        // The heading's count of 1 matches the single row the discount list is expected to show
        // below.
        assertEquals("Discounts (1)", detail.findViewById<TextView>(R.id.related_articles).text.toString())
        val discounts = detail.findViewById<RecyclerView>(R.id.article_list_recycler_view)
        app.awaitShown { discounts.childCount > 0 }
        assertEquals(listOf(listOf("Coats 30% off")), discounts.rowTexts())
        // The store's photo and logo come from the content server's thumbnails.
        app.awaitShown { "/thumbs/resize/512x512/i/filemanager/mobile/store-101.png" in server.requests }
        assertTrue("/thumbs/resize/512x512/i/filemanager/mobile/store-101-logo.png" in server.requests)
    }
}
