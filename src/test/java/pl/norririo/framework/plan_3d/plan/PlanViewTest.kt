/*
 * Each test builds an AppCompatActivity with a FrameLayout as its content. loadPlan adds a
 * PlanView to that FrameLayout, starts it with a LibGdxComponent and a PlanBuilder fed from the
 * stores map, and waits until every level's sprites are present. The builder's listeners append to
 * clickedStores and levelChanges, which the tests poll through waitFor, a loop that advances the
 * main looper in 16 ms steps.
 */
package pl.norririo.framework.plan_3d.plan

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.badlogic.gdx.backends.android.LibGdxComponent
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pl.norririo.framework.plan_3d.libGdx.CacheController
import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.framework.plan_3d.model.PlanPosition
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.treespot.componentPlan3D.PlanConstants
import pl.norririo.treespot.componentPlan3D.provider.GKPlanProvider
import pl.norririo.treespot.componentPlan3D.provider.GKSpritesProvider
import pl.norririo.treespot.componentPlan3D.provider.GKStoresProvider

/**
 * The 3D plan engine on its placeholder assets, run by the libGDX stand-in: the levels and their
 * stores load, the level switches, a tap picks a store, and routes across levels take the
 * shortest way, without stairs or escalators when asked for.
 */
@RunWith(RobolectricTestRunner::class)
class PlanViewTest {

    private lateinit var controller: ActivityController<AppCompatActivity>
    private lateinit var container: FrameLayout
    /**
     * Filled by the builder's store click listener. The tap test expects exactly one entry here.
     */
    private val clickedStores = mutableListOf<PlanStore>()
    /**
     * The level indexes passed to the level change listener, in the order they were reported.
     */
    private val levelChanges = mutableListOf<Int>()

    /** Store code to plan level, as in the placeholder level models and the content server's stores. */
    private val stores = mapOf(
        "-1.03" to 0, "0.12" to 1, "0.30" to 1, "0.02" to 1, "1.05" to 2, "1.20" to 2, "2.01" to 3, "2.14" to 3, "2.40" to 3
    )

    /** Sprites on each level of the placeholder models. */
    private val spritesPerLevel = listOf(5, 8, 5, 6, 4)

    @Before
    fun setUp() {
        // setup() takes the activity to resumed, so the container belongs to a live window before
        // the plan view is added to it.
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        container = FrameLayout(controller.get())
        controller.get().setContentView(container)
    }

    @After
    fun tearDown() {
        stopKoin()
        // The guard covers a setUp that failed before the controller was assigned.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    @Test
    fun plan_loadsItsLevels_switchesLevel_andPicksATappedStore() {
        val plan = loadPlan()

        // Each store must be found on its own level and not on the level above, so a plan that
        // placed every store on every level would fail.
        stores.forEach { (code, level) ->
            assertNotNull("store $code on level $level", plan.findPlacePosition(code, level))
            assertNull("store $code not on level ${level + 1}", plan.findPlacePosition(code, level + 1))
        }
        val sprites = plan.getAllSprites().map { it.spriteCode.value to it.level }
        assertTrue(sprites.containsAll(listOf("stairs" to 0, "escalator" to 1, "entrance" to 1, "parking_meter" to 4)))
        assertFalse(sprites.contains("escalator" to 4))

        onPlan { plan.moveToLevel(2) }
        // The level change arrives through the listener, so the test waits until 2 appears in the
        // recorded list.
        waitFor { levelChanges.contains(2) }

        // the camera over store 0.12, looking straight down; a tap in the middle of the view picks it
        var arrived = false
        // The camera's callback sets arrived when its animation ends, and the tap is sent only
        // after that, so it hits the final view.
        onPlan { plan.animateCamera(PlanPosition(-45f, -24f, 1), 1f, 0f, 90f) { arrived = true } }
        waitFor { arrived }
        tap(container.getChildAt(0))
        waitFor { clickedStores.isNotEmpty() }
        assertEquals("0.12", clickedStores.single().code)
    }

    @Test
    fun route_toAnotherLevel_takesTheShortestWay_andAvoidsStairsWhenForDisabled() {
        val plan = loadPlan()
        val start = plan.findPlacePosition("0.12", 1)!!.doorPositions.first()
        val end = plan.findPlacePosition("1.05", 2)!!.doorPositions.first()

        // The third argument is false here and true for the route below, which must avoid stairs
        // and escalators.
        val route = plan.calculateNavigationPath(start, end, false)
        val ids = route.map { it.positionId }
        assertTrue(ids.toString(), ids.containsAll(listOf("stairs_1", "stairs_2")))
        assertEquals(1 to 2, route.first().planPosition.level to route.last().planPosition.level)
        // 15 along the corridor and 15 to the stairs on each level, plus 1000 for the level change
        assertEquals(7000, route.last().distance)

        // The test expects the elevator route, whose distance of 25000 is longer than the 7000 of
        // the stairs route, when stairs and escalators are excluded.
        val accessible = plan.calculateNavigationPath(start, end, true)
        val accessibleIds = accessible.map { it.positionId }
        assertTrue(accessibleIds.toString(), accessibleIds.containsAll(listOf("elevator_1", "elevator_2")))
        assertTrue(accessibleIds.none { it.contains("stairs") || it.contains("escalator") })
        assertEquals(25000, accessible.last().distance)

        onPlan { plan.showNavigationPath(route) }
    }

    @Test
    fun aStoreImageLargerThanTheBuffer_givesThePlaceholderInsteadOfHanging() {
        val activity = controller.get()
        val url = "http://localhost:1/large-logo.png"
        // Writes a 300 KiB file under the name "img_" plus the URL's hash, and getImage is
        // expected to find it there.
        activity.openFileOutput("img_" + url.hashCode(), Context.MODE_PRIVATE).use { it.write(ByteArray(300 * 1024)) }
        var read = -1
        // The read runs on its own thread, joined for at most 10 seconds. A read that never
        // returns leaves read at -1 and fails the assertion instead of hanging the test.
        Thread { read = CacheController(activity).getImage(ByteArray(200 * 1024), url) }.apply { start(); join(10_000) }
        // The expected value is the byte size of the no_photo.png asset, given in place of the 300
        // KiB file that exceeds the 200 KiB buffer.
        assertEquals(activity.assets.open("no_photo.png").use { it.readBytes().size }, read)
    }

    private fun loadPlan(): Plan3D {
        val activity = controller.get()
        val storesProvider = GKStoresProvider().apply {
            // Stores get ids from 1 upward in the map's order, with the map's code and level, and
            // have empty or false details otherwise.
            this.stores += this@PlanViewTest.stores.entries.mapIndexed { i, (code, level) ->
                PlanStore(i + 1, code, false, "Store $code", level, "", emptyList())
            }
        }
        val builder = PlanBuilder(
            context = activity,
            storesProvider = storesProvider,
            spritesProvider = GKSpritesProvider(),
            planProvider = GKPlanProvider(),
            models = PlanConstants.models,
            onStoreClickedListener = { clickedStores += it },
            onSpriteClickedListener = {},
            onCameraMoved = {},
            onLevelChangedListener = { levelChanges += it },
            initLevelIndex = PlanConstants.startFloorIndex,
            spriteScale = 0.4f,
            lightIntensity = 0.1f,
            navigationLineThickness = 0.2f
        )
        val planView = PlanView(activity, container)
        planView.initPlan(LibGdxComponent(activity, activity.lifecycle), builder) { false }
        var loaded: Plan3D? = null
        planView.runOnPlan { loaded = it }
        waitFor { loaded != null }
        val plan = loaded!!
        // the levels other than the first load in the background: wait for all their sprites
        waitFor { plan.getAllSprites().groupingBy { it.level }.eachCount() == spritesPerLevel.withIndex().associate { it.index to it.value } }
        return plan
    }

    /** Runs on the main thread as the app's own calls do. */
    private fun onPlan(block: () -> Unit) = block()

    private fun tap(view: View) {
        val x = view.width / 2f
        val y = view.height / 2f
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idleFor advances Robolectric's clock and runs whatever callbacks fall due in that
            // step. The short sleep gives threads off the main looper time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
    }
}
