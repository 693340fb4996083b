/*
 * Tests the background synchronisation. A fresh start reads the store database from StandInServer
 * and fills the repositories that the app resolves through Koin. BackgroundTaskService stops
 * itself only once the tasks of two overlapping starts have ended. The first test waits for
 * TaskEmitter.BackgroundTaskEmitter to stop running before it reads the repositories. The second
 * drives the main looper by hand to observe the moment between the two tasks ending.
 */
package pl.norririo.framework.guide.backgroundTasks

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.android.galeriakrakowska.AppStart
import pl.norririo.android.galeriakrakowska.navigation.intro.IntroActivity
import pl.norririo.android.galeriakrakowska.service.BackgroundTaskService
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.mall.StoreSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.type.GuideType
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository
import stubs.StandInServer

/** A fresh start of the app fills its database from the content server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DatabaseStartUpdateTest {
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aFreshStartFillsTheDatabaseFromTheContentServer() = runBlocking {
        // Confirms the database is empty before the start, so the content asserted below must come
        // from this start's synchronisation.
        assertFalse(TreespotDatabaseManager.hasContent())
        MallScreens.home()
        // home() returns as soon as some content exists, but tasks may still be running. Waiting
        // for the emitter to stop lets all of them finish first.
        AppStart.idleUntil { !TaskEmitter.BackgroundTaskEmitter.isRunning.value }

        val stores = GlobalContext.get().get<StoreRepository>()
        assertEquals(9, stores.getAllStores().size)
        val fashion = stores.getStores(StoreSqlBuilder().withSimple().filterByCategoryId { FilterOption.EQ(it, 10) }.buildSql())
        assertEquals(listOf("City Fashion", "Denim Lab", "Shoes & Co"), fashion.map { it.name })
        assertTrue(fashion.first { it.name == "City Fashion" }.hasSale)
        // server.requests holds the paths the server was asked for, which shows the stores were
        // read from that endpoint.
        assertTrue("/mall/database/store" in server.requests)

        // The push dialog's lookup and the gift card read the same content.
        val types = GlobalContext.get().get<GuideTypeRepository>()
        assertEquals(GuideType.EVENT, types.getGuideType(ItemId(401)))
        assertEquals(GuideType.STORE, types.getGuideType(ItemId(101)))
        val giftCard = GlobalContext.get().get<AppArticleDetailRepository>().getArticleDetail(ItemId(AppConstants.getGIFT_CARD_ARTICLE_ID()))
        assertEquals("Gift card", giftCard.name)
    }

    @Test
    fun aSecondStartKeepsTheServiceRunningUntilTheTasksOfBothHaveEnded() {
        // create() runs only onCreate. onStartCommand is then called directly with start ids 1 and
        // 2, as two starts of the service would.
        val service = Robolectric.buildService(BackgroundTaskService::class.java).create().get()
        val mainLooper = shadowOf(Looper.getMainLooper())
        service.onStartCommand(null, 0, 1)
        service.onStartCommand(null, 0, 2)
        // Both starts begin their tasks, which run off the main thread.
        mainLooper.runOneTask()
        mainLooper.runOneTask()
        // The first of them to end comes back to the main thread: the other one still runs.
        val end = System.currentTimeMillis() + 30_000
        // Sleeps while the main looper has nothing queued, and the loop ends when the first
        // finished task posts back to it. It fails after 30 seconds.
        while (mainLooper.isIdle) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
        // Running only that one posted task handles the first end while the other task is still
        // running. That is why isRunning must still be true and the service must not have stopped
        // itself.
        mainLooper.runOneTask()
        assertTrue(TaskEmitter.BackgroundTaskEmitter.isRunning.value)
        assertFalse(shadowOf(service).isStoppedBySelf)

        AppStart.idleUntil { !TaskEmitter.BackgroundTaskEmitter.isRunning.value }
        // After both tasks have ended, the service is expected to have stopped itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
