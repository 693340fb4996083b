package pl.norririo.treespot.componentCategories

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomappbar.BottomAppBar
import java.io.File
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import pl.norririo.android.galeriakrakowska.AppStart
import pl.norririo.android.galeriakrakowska.navigation.AppActivity
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.layOut
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.open
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.texts
import pl.norririo.treespot.componentChangingRoom.R

/**
 * The user's side of the wardrobe in tests: the app started from its launcher to the home menu's
 * wardrobe, what the user sees, types and taps there, and the device's part (the permission dialog
 * and the camera app).
 */
class WardrobeScreens private constructor(val activity: AppActivity) {

    val navController get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** The screen shown now (not a dialog). */
    val screen: Fragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** Runs the app until [condition] holds, letting its timers run and laying its window out. */
    fun await(condition: () -> Boolean) = AppStart.idleUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        activity.layOut()
        condition()
    }

    /** Waits for the destination [destinationId] to show with its view, and returns its screen. */
    fun awaitScreen(destinationId: Int): Fragment {
        await {
            navController.currentDestination?.id == destinationId &&
                activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    .childFragmentManager.primaryNavigationFragment?.view != null
        }
        return screen
    }

    /** Waits for a dialog of the navigation graph and returns it. */
    fun awaitDialog(): DialogFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        await { host.childFragmentManager.fragments.any { it is DialogFragment && it.view != null && it.dialog?.isShowing == true } }
        return host.childFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
    }

    fun <T : View> view(id: Int): T = screen.requireView().findViewById(id)

    fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    fun tap(id: Int) {
        view<View>(id).performClick()
    }

    /** Taps the item [itemId] of the screen's bottom app bar. */
    fun tapBarItem(itemId: Int) {
        view<BottomAppBar>(R.id.bottom_app_bar).menu.performIdentifierAction(itemId, 0)
    }

    /** The shown rows of the screen's list [listId], once there is at least one. */
    fun rows(listId: Int): List<View> {
        await { view<RecyclerView>(listId).childCount > 0 }
        val list = view<RecyclerView>(listId)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Taps the row of the list [listId] that shows [text]. */
    fun tapRow(listId: Int, text: String) {
        await { (0 until view<RecyclerView>(listId).childCount).any { text in view<RecyclerView>(listId).getChildAt(it).texts() } }
        rows(listId).first { text in it.texts() }.performClick()
    }

    /**
     * Taps [buttonId] to take a photo and plays the device: the user allows the camera when asked,
     * and the camera app writes [photo] where it is told and returns. Returns the camera's URI.
     */
    fun takePhoto(buttonId: Int, photo: ByteArray = PHOTO): Uri {
        tap(buttonId)
        val shadow = shadowOf(activity)
        if (!granted()) {
            await { shadow.lastRequestedPermission != null }
            val request = shadow.lastRequestedPermission
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
        var camera: ShadowActivity.IntentForResult? = null
        await {
            camera = camera ?: shadow.nextStartedActivityForResult?.takeIf { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
            camera != null
        }
        val output = camera!!.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        cameraFile(output).writeBytes(photo)
        shadow.receiveResult(camera!!.intent, Activity.RESULT_OK, Intent())
        return output
    }

    private fun granted() = RuntimeEnvironment.getApplication()
        .checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** The file behind a content URI of the app's FileProvider (its "files" path is the app's files folder). */
    private fun cameraFile(uri: Uri): File {
        check(uri.scheme == "content" && uri.pathSegments.first() == "files") { "not a file of the app: $uri" }
        return File(RuntimeEnvironment.getApplication().filesDir, uri.pathSegments.drop(1).joinToString("/"))
    }

    /**
     * Adds a collection through the collection list's dialog; the collection list is shown.
     */
    fun addCollection(name: String) {
        awaitScreen(R.id.collectionListFragment)
        tap(R.id.add_collection)
        val dialog = awaitDialog()
        dialog.requireView().findViewById<EditText>(R.id.collection_name).setText(name)
        dialog.requireView().findViewById<View>(R.id.create_collection_button).performClick()
        await { rows(R.id.list).any { name in it.texts() } }
    }

    /**
     * From the collection list: takes a photo, fills the add-item form with [name], [price], the
     * collection [collection] and the store [store], and saves; the collection list shows again.
     */
    fun addItem(name: String, price: String, collection: String, store: String) {
        awaitScreen(R.id.collectionListFragment)
        await { view<View>(R.id.take_a_photo_floating_button).visibility == View.VISIBLE }
        takePhoto(R.id.take_a_photo_floating_button)
        awaitScreen(R.id.addCollectionItemFragment)
        type(R.id.item_name, name)
        type(R.id.item_price, price)
        tap(R.id.choose_collection)
        awaitScreen(R.id.chooseCollectionListFragment)
        tapRow(R.id.list, collection)
        awaitScreen(R.id.addCollectionItemFragment)
        tap(R.id.choose_store)
        awaitScreen(R.id.chooseStoreListFragment)
        tapRow(R.id.store_list_recycler_view, store)
        awaitScreen(R.id.addCollectionItemFragment)
        await { view<android.widget.TextView>(R.id.choose_store).text == store }
        tap(R.id.save_item)
        awaitScreen(R.id.collectionListFragment)
    }

    companion object {
        /**
         * FileProvider keeps each authority's roots for the process; the test runner keeps one
         * process for all tests while each test's app has its own folders, so they are read anew.
         */
        private fun forgetFileProviderRoots() {
            val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            (cache.get(null) as MutableMap<*, *>).clear()
        }

        /** A small photo as the camera app writes it (PNG bytes). */
        val PHOTO: ByteArray = byteArrayOf(
            0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A
        ) + ByteArray(64) { it.toByte() }

        /** Starts the app from its launcher, waits for the mall's data, and opens the home menu's wardrobe. */
        fun open(): WardrobeScreens {
            forgetFileProviderRoots()
            val home = MallScreens.home()
            val screens = WardrobeScreens(home.open(pl.norririo.android.galeriakrakowska.R.id.wardrobe_button))
            screens.awaitScreen(R.id.collectionListFragment)
            return screens
        }
    }
}
