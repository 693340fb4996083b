package pl.norririo.treespot.featureSettings

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsViewState
import pl.norririo.framework.guide.backgroundTasks.GuideStart
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.repository.StoreCategoryRepository
import stubs.StandInServer
import java.io.File

/**
 * The database part of the settings against the content server stand-in, serving a copy of its
 * data that a test may change.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsDatabaseTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var data: File
    private lateinit var server: StandInServer

    private val stores: StoreRepository
        get() = GlobalContext.get().get()

    @Before
    fun setUp() {
        data = folder.newFolder("data")
        File("stubs/data").copyRecursively(data)
        server = StandInServer(data).start()
        GuideStart.createDatabase()
        GuideStart.runBackgroundService(Bundle())
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun updateDatabaseReadsTheChangedContentAgain() = runBlocking {
        val viewModel = settingsViewModel()
        assertTrue(viewModel.idleUntilChecked().isDatabaseUpToDate)

        // The content server's content changes: a store takes another name.
        val mall = File(data, "mall.json")
        mall.writeText(mall.readText().replace("Electro Point", "Electro World"))
        viewModel.checkUpdateTime()
        assertFalse(viewModel.idleUntilChecked().isDatabaseUpToDate)

        // "Update database": the screen hands the effect's tasks to the background service.
        runUpdateFromTheSettings(viewModel)

        assertEquals("Electro World", stores.getStore(StoreId(104))?.name)
        assertTrue(viewModel.idleUntilChecked().isDatabaseUpToDate)
    }

    @Test
    fun anUpdateAgainstAServerThatIsDownKeepsTheOldDataAndShowsTheError() = runBlocking {
        val viewModel = settingsViewModel()
        viewModel.idleUntilChecked()
        server.stop()

        runUpdateFromTheSettings(viewModel)

        assertEquals(9, stores.getAllStores().size)
        assertEquals("Electro Point", stores.getStore(StoreId(104))?.name)
        assertTrue(SynchronizationPreferences(RuntimeEnvironment.getApplication()).lastSynchronizationError.isNotEmpty())
        val state = viewModel.idleUntilChecked()
        assertTrue(state.showError)
        assertTrue(state.errorMessage.isNotEmpty())
    }

    @Test
    fun theLanguageSwitchChangesTranslatedNames() = runBlocking {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val manager = LanguageManager(activity)
        val categories = GlobalContext.get().get<StoreCategoryRepository>()

        manager.setLanguage(activity, "ru")
        assertEquals("Городская мода", stores.getStore(StoreId(101))?.name)
        assertEquals(listOf("Мода"), categories.getCategoriesForStore(StoreId(101)).map { it.name })
        assertEquals("Обновить базу данных", activity.getString(R.string.update_database))

        manager.setLanguage(activity, "pl")
        assertEquals("Moda Miejska", stores.getStore(StoreId(101))?.name)

        manager.setLanguage(activity, "en")
        assertEquals("City Fashion", stores.getStore(StoreId(101))?.name)
        // A name without a translation stays as the content gives it.
        assertEquals("Denim Lab", stores.getStore(StoreId(102))?.name)
    }

    private fun settingsViewModel(): SettingsDatabaseViewModel =
        GlobalContext.get().get<SettingsDatabaseViewModel>().also { it.start() }

    /** Runs the main thread until the check with the content server is done; gives the state. */
    private fun SettingsDatabaseViewModel.idleUntilChecked(): SettingsViewState {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewStateData.value!!
            if (state.loadingType == LoadingType.NONE) return state
            check(System.currentTimeMillis() < end) { "the check did not end" }
            Thread.sleep(10)
        }
    }

    /** What a tap on "update database" does: the effect's tasks go into a bundle for the background service. */
    private fun runUpdateFromTheSettings(viewModel: SettingsDatabaseViewModel) {
        var effect: SettingsDatabaseViewEffect? = null
        viewModel.viewEffectData.observeForever { event -> event.handle { effect = it } }
        viewModel.onUpdateDatabaseClicked()
        shadowOf(Looper.getMainLooper()).idle()
        val tasks = (effect as SettingsDatabaseViewEffect.Synchronize).tasks
        GuideStart.runBackgroundService(Bundle().apply { tasks.forEach { (task, flags) -> putServiceTask(task, flags) } })
    }
}
