package pl.norririo.treespot.featureSettings

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import pl.norririo.android.galeriakrakowska.AppStart
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.navigation.AppActivity
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.open
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.screenOrNull
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.repository.StoreCategoryRepository
import stubs.StandInServer
import java.io.File

/**
 * Home → settings: the database part against the content server stand-in, serving a copy of its
 * data that a test may change, and the language buttons.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsDatabaseTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: StandInServer

    private val stores: StoreRepository
        get() = GlobalContext.get().get()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun updateDatabaseReadsTheChangedContentAgain() = runBlocking {
        val settings = openSettings { it.replace("Electro Point", "Electro World") }
        settings.awaitInfo(R.string.database_update_available)

        settings.tapUpdate()

        settings.awaitInfo(R.string.database_up_to_date)
        assertEquals("Electro World", stores.getStore(StoreId(104))?.name)
    }

    @Test
    fun anUpdateAgainstAServerThatIsDownKeepsTheOldDataAndShowsTheError() = runBlocking {
        val settings = openSettings { it.replace("Electro Point", "Electro World") }
        settings.awaitInfo(R.string.database_update_available)
        server.stop()

        settings.tapUpdate()

        settings.awaitInfo(R.string.database_check_failed)
        assertEquals(View.VISIBLE, settings.text(R.id.additional_info_text).visibility)
        assertTrue(settings.text(R.id.additional_info_text).text.isNotEmpty())
        assertEquals(9, stores.getAllStores().size)
        assertEquals("Electro Point", stores.getStore(StoreId(104))?.name)
        assertTrue(SynchronizationPreferences(settings.requireContext()).lastSynchronizationError.isNotEmpty())
    }

    @Test
    fun theLanguageButtonsChangeTranslatedNames() = runBlocking {
        val categories = GlobalContext.get().get<StoreCategoryRepository>()
        var settings = openSettings()

        settings = settings.tapLanguage(R.id.language_ru)
        assertEquals("База данных", settings.text(R.id.database_text).text.toString())
        assertEquals("Городская мода", stores.getStore(StoreId(101))?.name)
        assertEquals(listOf("Мода"), categories.getCategoriesForStore(StoreId(101)).map { it.name })

        settings = settings.tapLanguage(R.id.language_pl)
        assertEquals("Baza danych", settings.text(R.id.database_text).text.toString())
        assertEquals("Moda Miejska", stores.getStore(StoreId(101))?.name)

        settings = settings.tapLanguage(R.id.language_en)
        assertEquals("Database", settings.text(R.id.database_text).text.toString())
        assertEquals("City Fashion", stores.getStore(StoreId(101))?.name)
        // A name without a translation stays as the content gives it.
        assertEquals("Denim Lab", stores.getStore(StoreId(102))?.name)
    }

    /**
     * Starts the app against a copy of the stand-in's data, lets [change] rewrite its mall content
     * once the database is filled, and opens the settings from the home menu.
     */
    private fun openSettings(change: (String) -> String = { it }): SettingsFragment {
        val data = folder.newFolder("data").also { File("stubs/data").copyRecursively(it) }
        server = StandInServer(data).start()
        val home = MallScreens.home()
        AppStart.idleUntil { !TaskEmitter.BackgroundTaskEmitter.isRunning.value }
        File(data, "mall.json").run { writeText(change(readText())) }
        return home.open(R.id.settings_button).awaitSettings(null)
    }

    /** Waits for a settings screen other than [old] to show its view. */
    private fun AppActivity.awaitSettings(old: SettingsFragment?): SettingsFragment {
        AppStart.idleUntil { screenOrNull().let { it is SettingsFragment && it !== old && it.view != null } }
        return screenOrNull() as SettingsFragment
    }

    private fun SettingsFragment.text(id: Int): TextView = requireView().findViewById(id)

    /** Waits until the database part shows the text [info]. */
    private fun SettingsFragment.awaitInfo(info: Int) =
        AppStart.idleUntil { text(R.id.info_text).text.toString() == getString(info) }

    /** Taps "update database"; the app runs the update in its background service. */
    private fun SettingsFragment.tapUpdate() {
        val button = text(R.id.action_button)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(getString(R.string.update_database), button.text.toString())
        button.performClick()
    }

    /** Taps a language button and gives the settings screen that opens again in that language. */
    private fun SettingsFragment.tapLanguage(id: Int): SettingsFragment {
        val activity = requireActivity() as AppActivity
        requireView().findViewById<View>(id).performClick()
        return activity.awaitSettings(this)
    }
}
