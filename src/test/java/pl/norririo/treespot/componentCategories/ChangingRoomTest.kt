/*
 * Runs the changing-room screens end to end through the WardrobeScreens helper, while a
 * StandInServer runs for each test instance. Each outcome is checked twice: on screen, by waiting
 * for view texts and destinations, and in storage, by reading the collection and item repositories
 * from Koin. Every test opens the screens, adds a collection and adds one item to it with a name,
 * price and store. It then exercises detail, rename, delete, edit, share or validation. Checks use
 * await rather than asserting at once, because rows, details and form fields fill in
 * asynchronously after navigation.
 */
package pl.norririo.treespot.componentCategories

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.texts
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionItemRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionRepository
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class ChangingRoomTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own started server, which
     * tearDown stops again.
     */
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * A getter rather than a stored value: the repository is looked up in the global Koin context
     * on every access, not when the test instance is created.
     */
    private val collections get() = GlobalContext.get().get<ChangingRoomCollectionRepository>()
    private val items get() = GlobalContext.get().get<ChangingRoomCollectionItemRepository>()

    /** The items saved in the collection [name]. */
    private fun savedItems(name: String): List<ChangingRoomCollectionItem> = runBlocking {
        // Takes only the first emission of each flow as a snapshot. first { } throws if no
        // collection has that name, and if several share the name the earliest one listed wins.
        val collection = collections.observeCollections().first().first { it.name == name }
        items.observeCollectionItems(collection.id).first()
    }

    /** Opens the collection [name] and then its item [item]'s detail. */
    private fun WardrobeScreens.openDetail(collection: String, item: String) {
        tapRow(R.id.list, collection)
        awaitScreen(R.id.collectionItemListFragment)
        // Waiting for the header text before tapping the only row makes sure the list shown
        // belongs to this collection and not to a screen from before.
        await { view<TextView>(R.id.collection_name).text == collection }
        rows(R.id.list).single().performClick()
        awaitScreen(R.id.collectionItemDetailFragment)
        await { view<TextView>(R.id.item_name).text == item }
    }

    @Test
    fun anItemAddedWithAPhotoShowsInItsCollectionAndItsDetail() {
        val wardrobe = WardrobeScreens.open()
        wardrobe.addCollection("Summer")

        // The price is typed with a decimal comma; it is stored as 129.9 and shown in the detail
        // as 129.9.
        wardrobe.addItem(name = "Linen shirt", price = "129,90", collection = "Summer", store = "City Fashion")

        val row = wardrobe.rows(R.id.list).first { "Summer" in it.texts() }
        // The row's one-photo summary is awaited before the repository is read.
        wardrobe.await { "1 photo" in row.texts() }
        val saved = savedItems("Summer").single()
        assertEquals("Linen shirt", saved.name)
        assertEquals(129.9, saved.price, 0.0)
        val photo = (saved.photo as Photo.File).file
        // The saved file's contents equal WardrobeScreens.PHOTO byte for byte.
        assertTrue(photo.readBytes().contentEquals(WardrobeScreens.PHOTO))

        wardrobe.openDetail("Summer", "Linen shirt")
        assertEquals("129.9", wardrobe.view<TextView>(R.id.item_price).text.toString())
        val store = wardrobe.view<View>(R.id.item_store)
        // The store name fills in asynchronously inside the item_store view, so it is awaited
        // there.
        wardrobe.await { store.findViewById<TextView>(R.id.store_name).text == "City Fashion" }
        assertEquals(View.VISIBLE, wardrobe.view<View>(R.id.share_button).visibility)
    }

    @Test
    fun aCollectionIsRenamedAndRemovedWithItsItems() {
        val wardrobe = WardrobeScreens.open()
        wardrobe.addCollection("Winter")
        wardrobe.addItem(name = "Wool coat", price = "450", collection = "Winter", store = "Denim Lab")

        wardrobe.tapRow(R.id.list, "Winter")
        wardrobe.awaitScreen(R.id.collectionItemListFragment)
        wardrobe.await { wardrobe.view<TextView>(R.id.collection_name).text == "Winter" }
        // On the collection's item list, the edit action opens a dialog for the new name rather
        // than a new screen.
        wardrobe.tapBarItem(R.id.app_bar_edit)
        val rename = wardrobe.awaitDialog()
        rename.requireView().findViewById<EditText>(R.id.edit_collection_name).setText("Winter sale")
        rename.requireView().findViewById<View>(R.id.save_collection_button).performClick()

        wardrobe.await { wardrobe.view<TextView>(R.id.collection_name).text == "Winter sale" }
        // single() also checks that renaming kept exactly one collection rather than adding a
        // second one.
        val renamed = runBlocking { collections.observeCollections().first().single() }
        assertEquals("Winter sale", renamed.name)
        val item = savedItems("Winter sale").single()

        wardrobe.tapBarItem(R.id.app_bar_remove)
        wardrobe.awaitDialog().requireView().findViewById<View>(R.id.delete_button).performClick()

        // Removing the collection returns to the collection list, which shows its empty layout
        // once no collection is left.
        wardrobe.awaitScreen(R.id.collectionListFragment)
        wardrobe.await { wardrobe.view<View>(R.id.take_a_photo_button).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, wardrobe.view<View>(R.id.empty_layout).visibility)
        runBlocking {
            // Both lookups return null, so deleting the collection also deleted the item it held.
            assertNull(collections.getCollection(renamed.id))
            assertNull(items.getCollectionItem(item.id))
        }
    }

    @Test
    fun anItemsStoreIsChangedInTheEditForm() {
        val wardrobe = WardrobeScreens.open()
        wardrobe.addCollection("Shoes")
        wardrobe.addItem(name = "Sneakers", price = "199", collection = "Shoes", store = "City Fashion")
        wardrobe.openDetail("Shoes", "Sneakers")

        wardrobe.tapBarItem(R.id.app_bar_edit)
        wardrobe.awaitScreen(R.id.editCollectionItemFragment)
        wardrobe.await { wardrobe.view<EditText>(R.id.item_name).text.toString() == "Sneakers" }
        wardrobe.await { wardrobe.view<TextView>(R.id.choose_store).text == "City Fashion" }
        // The stored price 199 comes back in the form as the Double text 199.0.
        assertEquals("199.0", wardrobe.view<EditText>(R.id.item_price).text.toString())
        wardrobe.tap(R.id.choose_store)
        wardrobe.awaitScreen(R.id.chooseStoreListFragment2)
        // Choosing another store returns to the edit form with that choice filled in, before
        // anything is saved.
        wardrobe.tapRow(R.id.store_list_recycler_view, "Shoes & Co")
        wardrobe.awaitScreen(R.id.editCollectionItemFragment)
        wardrobe.await { wardrobe.view<TextView>(R.id.choose_store).text == "Shoes & Co" }
        wardrobe.tap(R.id.save_item)

        wardrobe.awaitScreen(R.id.collectionItemDetailFragment)
        val store = wardrobe.view<View>(R.id.item_store)
        wardrobe.await { store.findViewById<TextView>(R.id.store_name).text == "Shoes & Co" }
        // After saving, the stored item still has its name and price.
        val saved = savedItems("Shoes").single()
        assertEquals("Sneakers", saved.name)
        assertEquals(199.0, saved.price, 0.0)
    }

    @Test
    fun shareSendsThePhotoThroughTheAppsFileProvider() {
        val wardrobe = WardrobeScreens.open()
        wardrobe.addCollection("Gifts")
        wardrobe.addItem(name = "Scarf", price = "59.5", collection = "Gifts", store = "City Fashion")
        wardrobe.openDetail("Gifts", "Scarf")

        wardrobe.await { wardrobe.view<View>(R.id.share_button).visibility == View.VISIBLE }
        wardrobe.tap(R.id.share_button)

        // Sharing starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        val chooser = shadowOf(wardrobe.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Scarf", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("City Fashion"))
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The photo travels as a content URI from the app's FileProvider authority, not as a file
        // path.
        assertEquals("content", stream.scheme)
        assertEquals("com.example.mallguide", stream.authority)
        val photo = (savedItems("Gifts").single().photo as Photo.File).file
        // The URI's last segment is the stored photo file's name, which ties the shared stream to
        // the saved item.
        assertEquals(photo.name, stream.lastPathSegment)
    }

    @Test
    fun anEditedItemWithAnEmptyNameIsNotSaved() {
        val wardrobe = WardrobeScreens.open()
        wardrobe.addCollection("Work")
        wardrobe.addItem(name = "Blazer", price = "320", collection = "Work", store = "City Fashion")
        val before = savedItems("Work").single()
        wardrobe.openDetail("Work", "Blazer")

        wardrobe.tapBarItem(R.id.app_bar_edit)
        wardrobe.awaitScreen(R.id.editCollectionItemFragment)
        wardrobe.await { wardrobe.view<EditText>(R.id.item_name).text.toString() == "Blazer" }
        // The name is cleared and the price is changed to 300, so any save would show up as a
        // changed item.
        wardrobe.type(R.id.item_name, "")
        wardrobe.type(R.id.item_price, "300")
        wardrobe.tap(R.id.save_item)

        wardrobe.await { wardrobe.view<EditText>(R.id.item_name).error != null }
        assertEquals("Name is required", wardrobe.view<EditText>(R.id.item_name).error.toString())
        assertEquals(R.id.editCollectionItemFragment, wardrobe.navController.currentDestination?.id)
        // The stored item still equals the one read before editing, so neither the empty name nor
        // the new price was saved.
        assertEquals(before, savedItems("Work").single())
    }

    @Test
    fun removingTheOnlyItemLeavesAnEmptyDetailAndNoError() {
        val wardrobe = WardrobeScreens.open()
        wardrobe.addCollection("Bags")
        wardrobe.addItem(name = "Tote", price = "80", collection = "Bags", store = "City Fashion")
        wardrobe.openDetail("Bags", "Tote")

        wardrobe.tapBarItem(R.id.app_bar_remove)
        wardrobe.awaitDialog().requireView().findViewById<View>(R.id.delete_button).performClick()

        wardrobe.await { wardrobe.view<View>(R.id.empty_layout).visibility == View.VISIBLE }
        // Advancing the looper another half second gives any delayed error toast time to appear
        // before checking that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(savedItems("Bags").isEmpty())
        // The latest toast, if there is one, is not the generic error message.
        assertNotEquals(wardrobe.activity.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast())
    }
}
