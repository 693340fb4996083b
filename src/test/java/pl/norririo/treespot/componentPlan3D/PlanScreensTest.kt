/*
 * Drives the 3D plan end to end under Robolectric. Each test starts the splash activity against a
 * fresh StandInServer, waits until the database has content, then clicks through the home menu
 * into PlanActivity, MyCarActivity or AppActivity. Every activity a test builds is recorded in
 * controllers, so tearDown can pause, stop and destroy them in reverse order before the server and
 * Koin are stopped. The helpers share one pattern: act on a view, then idle the main looper or
 * poll with waitFor until the plan, cloud or list reaches the expected state. planOf must run
 * before the plan is used, because it closes the tutorial and waits until sprites exist on all
 * five levels.
 */
package pl.norririo.treespot.componentPlan3D

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.zxing.client.android.Intents
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.android.galeriakrakowska.navigation.AppActivity
import pl.norririo.android.galeriakrakowska.navigation.intro.IntroActivity
import pl.norririo.android.galeriakrakowska.ui.splash.SplashActivity
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.awaitScreen
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.awaitShown
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.row
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.serviceCategory.ServiceCategoryListFragment
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.store.StoreDetailFragment
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.store.StoreListFragment
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.storeCategory.StoreCategoryListFragment
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.storesAndServices.StoresAndServicesFragment
import pl.norririo.android.galeriakrakowska.AppStart
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.framework.plan_3d.model.PlanPosition
import pl.norririo.gdx.plan3d.modelinstance.CarInstance
import pl.norririo.treespot.componentPlan3D.activity.PlanActivity
import pl.norririo.treespot.componentPlan3D.filter.FilterDialog
import pl.norririo.treespot.componentPlan3D.myCar.MyCarActivity
import pl.norririo.treespot.componentPlan3D.myCar.MyCarPreferences
import pl.norririo.treespot.componentPlan3D.myCar.WrongScanDialog
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository
import stubs.StandInServer
import pl.norririo.android.galeriakrakowska.R as AppR

/**
 * The 3D plan's screens from the app's start against the content server stand-in: the home menu's
 * map and my-car buttons, the plan's floor buttons, search, clouds and route panel, clicked as a
 * user does. The plan runs on the libGDX stand-in; taps on the plan are touch events on its view.
 * The scanner app is the device's part: its result is handed to the activity as it would return.
 */
@RunWith(RobolectricTestRunner::class)
class PlanScreensTest {
    private lateinit var server: StandInServer
    /**
     * The controllers of every activity created in a test, in creation order. close removes one
     * early so that tearDown does not destroy it a second time.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun startServer() {
        // start() returns a StandInServer, which is kept here for stop() in tearDown.
        server = StandInServer().start()
        // the car preferences are the process's; no car is parked at the start
        MyCarPreferences.clearPosition()
    }

    @After
    fun tearDown() {
        // the plan's render loop ends with its activity
        controllers.reversed().forEach { it.pause().stop().destroy() }
        // Stopped only after every recorded activity has been destroyed.
        server.stop()
        stopKoin()
    }

    @Test
    fun homeMap_showsThePlanWithTheStoresOnTheirLevels() {
        // Opened through the home menu's map button; the returned plan already has all levels
        // loaded.
        val (activity, plan) = openPlanFromHome()
        // Reads the stores the way the app does, through the repository held by Koin; runBlocking
        // is needed because getAllStores is called from a coroutine.
        val stores = runBlocking { GlobalContext.get().get<StoreRepository>().getAllStores() }
        assertEquals(9, stores.size)
        stores.forEach {
            // Repository levels are one lower than plan levels: a store on level 0 is looked up on
            // plan level 1.
            val level = it.level!! + 1
            assertNotNull("${it.code} on level $level", plan.findPlacePosition(it.code, level))
            // (level + 1) % 5 picks a different level: for level 2 it checks 3, and for level 5 it
            // checks 1 (6 % 5 = 1).
            assertNull("${it.code} only on level $level", plan.findPlacePosition(it.code, (level + 1) % 5))
        }

        // a tap on store 0.12 shows its cloud with its name and category; the cloud opens its detail
        // screen
        tapOnPlan(activity, plan, -45f, -24f, level = 1)
        // assertCloud waits until the cloud is visible with this name, so the tap's handling has
        // finished.
        assertCloud(activity, "City Fashion")
        assertEquals("Fashion", activity.findViewById<TextView>(R.id.category_name).text.toString())
        // Clicking the cloud's body starts AppActivity, which next then builds.
        activity.findViewById<View>(R.id.store_layout).click()
        val app = next(activity, AppActivity::class.java)
        val detail = app.awaitScreen<StoreDetailFragment>().requireView()
        // The detail screen's name is only compared after it becomes non-empty.
        app.awaitShown { detail.findViewById<TextView>(AppR.id.store_name).text.isNotEmpty() }
        assertEquals("City Fashion", detail.findViewById<TextView>(AppR.id.store_name).text.toString())

        // a tap on the plan closes the cloud; a tap on a sprite (the cash machine) shows its cloud
        tapOnPlan(activity, plan, 25f, 12f, level = 1)
        // The second tap must land on a plan with no cloud open, so the test waits for the first
        // cloud to close before tapping the same point again.
        waitFor { !activity.cloudViewManager.isCloudVisible() }
        tapOnPlan(activity, plan, 25f, 12f, level = 1)
        assertCloud(activity, "Cash machine")
    }

    @Test
    fun floorButton_changesTheLevel() {
        val (activity, plan) = openPlanFromHome()
        // On level 1, the point (15, -24) is Health Pharmacy.
        tapOnPlan(activity, plan, 15f, -24f, level = 1)
        assertCloud(activity, "Health Pharmacy")

        // click also idles the looper, so the level change has started before the wait below.
        activity.findViewById<TextView>(R.id.floor_option_3).click()
        // the plan's level change hides the cloud; the same place on the new level is store 2.14
        waitFor { !activity.cloudViewManager.isCloudVisible() }
        // The chosen floor button is scaled to 1.3 and the previous one back to 1, which is how
        // the test reads the current level.
        assertEquals(1.3f, activity.findViewById<TextView>(R.id.floor_option_3).scaleX)
        assertEquals(1f, activity.findViewById<TextView>(R.id.floor_option_1).scaleX)
        // With no level given, the camera moves over the same point on the level now shown, level
        // 3.
        tapOnPlan(activity, plan, 15f, -24f)
        assertCloud(activity, "Rose Perfumery")
    }

    @Test
    fun search_selectsAStore() {
        val (activity, _) = openPlanFromHome()
        activity.findViewById<ImageView>(R.id.search_icon).click()
        assertEquals(View.VISIBLE, activity.findViewById<FrameLayout>(R.id.search_list_fragment).visibility)
        // type sets the text and idles. The lower-case query "denim" is expected to match "Denim
        // Lab".
        activity.findViewById<EditText>(R.id.search_text).type("denim")
        val list = activity.findViewById<RecyclerView>(R.id.search_list)
        // rowTexts lays the list out on each poll; waiting for exactly this single row shows that
        // the filter has run.
        waitFor { rowTexts(list) == listOf("Denim Lab") }
        list.layoutManager!!.findViewByPosition(0)!!.click()

        assertCloud(activity, "Denim Lab")
        // The panel hides after the selection, possibly later than the cloud shows, so its
        // visibility is polled separately.
        waitFor { activity.findViewById<FrameLayout>(R.id.search_list_fragment).visibility != View.VISIBLE }
    }

    @Test
    fun route_fromAStoreToAStoreOnAnotherLevel_passesTheStairs() {
        val (activity, plan) = openPlanFromHome()
        routeFromCityFashionToDenimLab(activity, forDisabled = false)
        // the shortest way: the stairs beside both stores, 7000 against 25000 by the lift
        waitFor { plan.getVisibleSprites().isNotEmpty() && plan.getVisibleSprites().size < 10 }
        // The only (sprite code, level) pairs shown are stairs on levels 1 and 2.
        assertEquals(setOf("stairs" to 1, "stairs" to 2), plan.getVisibleSprites().map { it.spriteCode.value to it.level }.toSet())
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.end_navigation).visibility)
    }

    @Test
    fun route_forDisabled_takesNoStairsOrEscalator() {
        val (activity, plan) = openPlanFromHome()
        // forDisabled true ticks navigation_for_disabled before navigation starts.
        routeFromCityFashionToDenimLab(activity, forDisabled = true)
        waitFor { plan.getVisibleSprites().isNotEmpty() && plan.getVisibleSprites().size < 10 }
        // Only elevator sprites, on levels 1 and 2, may appear on this route.
        assertEquals(setOf("elevator" to 1, "elevator" to 2), plan.getVisibleSprites().map { it.spriteCode.value to it.level }.toSet())
    }

    @Test
    fun route_fromAScannedQrPosition_toTheNearestToilet() {
        val (activity, plan) = openPlanFromHome()
        // Opens the panel, focuses the start field and asks for the scanner; scan then answers
        // that request.
        scanForTheStart(activity)
        // the mall's exit code 100: x -20, y -40 on level 1
        scan(activity, "GK-E-100")
        // The start field shows a fixed label rather than the scanned code.
        assertEquals("QR code", activity.findViewById<EditText>(R.id.starting_postion).text.toString())
        activity.findViewById<View>(R.id.toilet_item).click()
        assertEquals("Toilet", activity.findViewById<EditText>(R.id.destination_postion).text.toString())
        activity.findViewById<View>(R.id.start_navigation).click()
        waitFor { plan.getVisibleSprites().isNotEmpty() && plan.getVisibleSprites().size < 10 }
        // the nearest toilet is the one on the QR code's level, and the route stays on that level
        val shown = plan.getVisibleSprites().map { it.spriteCode.value to it.level }
        // Exactly one toilet sprite is shown, and it is on level 1.
        assertEquals(listOf("toilet" to 1), shown.filter { it.first == "toilet" })
        // The list is the failure message, so it shows which sprite left level 1 if one did.
        assertTrue(shown.toString(), shown.all { it.second == 1 })
    }

    @Test
    fun route_aCancelledQrScan_leavesThePlanOpen() {
        val (activity, _) = openPlanFromHome()
        scanForTheStart(activity)
        // Waits until the scanner intent is pending, then answers it with RESULT_CANCELED and no
        // data.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // Idling lets the activity handle the result before the test checks that it stayed open.
        idle()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun filter_showsOnlyTheChosenKindOfSprite() {
        val (activity, plan) = openPlanFromHome()
        activity.findViewById<View>(R.id.filter_icon).click()
        // The filter opens as a FilterDialog under the tag FILTER_DIALOG.
        val dialog = activity.supportFragmentManager.findFragmentByTag("FILTER_DIALOG") as FilterDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.sprite_list)
        // The rows' label is sprite_text, not the default name view that rowTexts reads.
        waitFor { rowTexts(list, R.id.sprite_text).contains("Cash machine") }
        val showHideAll = dialog.requireView().findViewById<TextView>(R.id.show_hide_all)
        // Every sprite kind starts out selected, so the toggle offers to deselect all.
        assertEquals("Deselect all", showHideAll.text.toString())
        showHideAll.click()
        // The child index from rowTexts is used as the adapter position; the list has not been
        // scrolled, so the two match.
        val row = list.layoutManager!!.findViewByPosition(rowTexts(list, R.id.sprite_text).indexOf("Cash machine"))!!
        row.findViewById<CheckBox>(R.id.sprite_visible).click()
        dialog.requireView().findViewById<View>(R.id.filter_button).click()
        // Fewer visible sprites than the plan holds means the filter has been applied.
        waitFor { plan.getVisibleSprites().size < plan.getAllSprites().size }
        // Only the atm sprite, on level 1, is left.
        assertEquals(listOf("atm" to 1), plan.getVisibleSprites().map { it.spriteCode.value to it.level })
    }

    @Test
    fun myCar_aParkingQrSavesTheCar_thePlanShowsItAndRoutesToIt() {
        val intro = openHome()
        intro.findViewById<MaterialButton>(AppR.id.car_navigator_button).click()
        val myCar = next(intro, MyCarActivity::class.java)
        // no car yet: the scanner opens at once
        scan(myCar, "GK-P-001")
        // The parking code saves x -30, y 10 on plan level 3 in MyCarPreferences.
        assertEquals(PlanPosition(-30f, 10f, 3), MyCarPreferences.getCarPosition())
        // The label is polled because it changes after the position has been saved.
        waitFor { myCar.findViewById<TextView>(R.id.car_position).text.toString() == "Your car is at level P2, sector A" }

        // "show on map": the plan opens on the car's level and shows the car where it was parked
        myCar.findViewById<View>(R.id.show_on_map).click()
        val shown = next(myCar, PlanActivity::class.java)
        // The return value is unused; the call only closes the tutorial and waits for the plan to
        // load.
        planOf(shown)
        // A scale of 1.3 on floor_option_3 means level 3 is shown.
        waitFor { shown.findViewById<TextView>(R.id.floor_option_3).scaleX == 1.3f }
        // getInstance may return null, so the safe call waits until the car exists and is visible.
        waitFor { CarInstance.getInstance()?.isVisible == true }
        // The saved y is read from the position's z: PlanPosition(-30, 10, 3) should appear as x
        // -30, z 10 and levelIndex 3.
        CarInstance.getInstance().position.let { assertEquals(Triple(-30f, 10f, 3), Triple(it.x, it.z, it.levelIndex)) }
        // the car button takes the car's colour
        assertEquals(
            shown.getColor(R.color.parking_icon_color),
            shown.findViewById<View>(R.id.my_car).backgroundTintList!!.defaultColor
        )
        // Destroyed and dropped from controllers before navigate opens a second plan, so tearDown
        // does not destroy it again.
        close(shown)

        // "navigate": the route panel opens with the car as destination; the start is a store
        myCar.findViewById<View>(R.id.navigate).click()
        val activity = next(myCar, PlanActivity::class.java)
        val plan = planOf(activity)
        // The destination field is filled with a fixed label, and that may happen after the
        // activity is set up.
        waitFor { activity.findViewById<EditText>(R.id.destination_postion).text.toString() == "My car" }
        pickStart(activity, "City Fashion")
        activity.findViewById<View>(R.id.start_navigation).click()
        waitFor { plan.getVisibleSprites().isNotEmpty() && plan.getVisibleSprites().size < 10 }
        // From City Fashion on level 1 to the car on level 3, the route shows stairs on levels 1,
        // 2 and 3.
        assertEquals(setOf("stairs" to 1, "stairs" to 2, "stairs" to 3), plan.getVisibleSprites().map { it.spriteCode.value to it.level }.toSet())
    }

    @Test
    fun myCar_aWrongQrOpensTheWrongScanDialog() {
        val intro = openHome()
        intro.findViewById<MaterialButton>(AppR.id.car_navigator_button).click()
        val myCar = next(intro, MyCarActivity::class.java)
        // A code that is not a parking code makes the activity show WrongScanDialog under the tag
        // SCAN_DIALOG.
        scan(myCar, "GK-X-999")
        val dialog = myCar.supportFragmentManager.findFragmentByTag("SCAN_DIALOG") as WrongScanDialog
        assertEquals(myCar.getString(R.string.invalid_qr_code), dialog.requireView().findViewById<TextView>(R.id.message_text_view).text.toString())
        // Nothing is saved for a wrong code; startServer cleared the position before the test.
        assertNull(MyCarPreferences.getCarPosition())
    }

    @Test
    fun storeDetailNavigate_opensThePlanOnTheStore() {
        // open here is this file's IntroActivity extension, which returns the started AppActivity.
        val app = openHome().open(AppR.id.stores_button)
        app.awaitScreen<StoresAndServicesFragment>().requireView().findViewById<View>(AppR.id.shops).click()
        val categories = app.awaitScreen<StoreCategoryListFragment>().requireView()
            .findViewById<RecyclerView>(AppR.id.store_category_list_recycler_view)
        // Rows appear only after the categories load, so the test waits for at least one child.
        app.awaitShown { categories.childCount > 0 }
        categories.row("Electronics").click()
        val stores = app.awaitScreen<StoreListFragment>().requireView().findViewById<RecyclerView>(AppR.id.store_list_recycler_view)
        app.awaitShown { stores.childCount > 0 }
        stores.row("Electro Point").click()
        val detail = app.awaitScreen<StoreDetailFragment>().requireView()
        app.awaitShown { detail.findViewById<TextView>(AppR.id.store_name).text.isNotEmpty() }
        // navigate_to_store starts PlanActivity from the app activity.
        detail.findViewById<View>(AppR.id.navigate_to_store).click()

        val activity = next(app, PlanActivity::class.java)
        planOf(activity)
        // The plan opens with the chosen store's cloud already shown.
        assertCloud(activity, "Electro Point")
    }

    @Test
    fun serviceCategoryWithoutStores_opensThePlanOnItsSprite() {
        val app = openHome().open(AppR.id.stores_button)
        app.awaitScreen<StoresAndServicesFragment>().requireView().findViewById<View>(AppR.id.services).click()
        val services = app.awaitScreen<ServiceCategoryListFragment>().requireView()
            .findViewById<RecyclerView>(AppR.id.store_category_list_recycler_view)
        app.awaitShown { services.childCount > 0 }
        // no store offers cash machines: the plan opens on the nearest one
        services.row("Cash machines").click()
        // This start goes through the application rather than the activity, so the wait peeks at
        // the application's shadow; next falls back to that shadow.
        app.awaitShown { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }

        val activity = next(app, PlanActivity::class.java)
        planOf(activity)
        assertCloud(activity, "Cash machine")
    }

    /** Home menu → map: the plan screen with its plan loaded (every level), the tutorial closed. */
    private fun openPlanFromHome(): Pair<PlanActivity, Plan3D> {
        val intro = openHome()
        intro.findViewById<MaterialButton>(AppR.id.map_button).click()
        val activity = next(intro, PlanActivity::class.java)
        return activity to planOf(activity)
    }

    private fun openHome(): IntroActivity {
        // The splash is built directly rather than through start, but its controller is recorded
        // as well.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { controllers += it }.setup().get()
        // The splash itself starts IntroActivity, which next then builds.
        val intro = next(splash, IntroActivity::class.java)
        // the app's synchronisation fills the database from the stand-in
        AppStart.idleUntil(30_000) { TreespotDatabaseManager.hasContent() }
        return intro
    }

    /** The activity [from] started last, created as the system would (as AppStart.next), and ended after the test. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // The activity's own shadow is asked first; starts made through the application context
        // appear only on the application's shadow. Each call consumes the intent it returns.
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Fails with both class names when no intent was found or a different activity was
        // started.
        assertEquals(type.name, intent?.component?.className)
        return start(type, intent)
    }

    /**
     * setup drives the activity through create, start and resume to visible, and the controller is
     * kept for tearDown.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** Taps the home menu's button [buttonId] and returns the main activity it opens. */
    private fun IntroActivity.open(buttonId: Int): AppActivity {
        findViewById<View>(buttonId).click()
        return next(this, AppActivity::class.java)
    }

    /** Leaves the activity, as the back button does. */
    private fun close(activity: Activity) {
        // single fails unless exactly one controller holds this activity; it is removed from the
        // list before being destroyed.
        controllers.single { it.get() === activity }.also { controllers -= it }.pause().stop().destroy()
    }

    private fun View.click() {
        performClick()
        // Idling after each click lets the work that the click posted run before the next step.
        idle()
    }

    private fun EditText.type(text: String) {
        setText(text)
        idle()
    }

    /**
     * Runs the main looper's tasks that are due now, without advancing its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun planOf(activity: PlanActivity): Plan3D {
        // The tutorial button is clicked only when it is shown.
        activity.findViewById<Button>(R.id.tutorial_ok).takeIf { it.isShown }?.click()
        var loaded: Plan3D? = null
        // runOnPlan hands the plan over later, so the captured value is polled.
        activity.planView.runOnPlan { loaded = it }
        waitFor { loaded != null }
        val plan = loaded!!
        // the levels other than the first load in the background
        waitFor { plan.getAllSprites().map { it.level }.toSet().size == 5 }
        return plan
    }

    /**
     * Puts the camera straight above (x, y) and taps the middle of the plan; on [level], or on the
     * level the plan shows when it is null.
     */
    private fun tapOnPlan(activity: PlanActivity, plan: Plan3D, x: Float, y: Float, level: Int? = null) {
        // Set by the callback once the camera animation ends.
        var arrived = false
        if (level != null) {
            plan.animateCamera(PlanPosition(x, y, level), 1f, 0f, 90f) { arrived = true }
        } else {
            plan.animateCamera(x, y, 1f, 0f, 90f) { arrived = true }
        }
        waitFor { arrived }
        // The first child of contianer is the plan's view, which receives the touch events.
        val view = activity.findViewById<ViewGroup>(R.id.contianer).getChildAt(0)
        // Both events share one down time; the up comes 50 ms later, so the pair forms a short
        // tap.
        val time = SystemClock.uptimeMillis()
        // The middle of the view is the point the camera was just centred on.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
    }

    private fun assertCloud(activity: PlanActivity, name: String) {
        // store_name may not exist yet, hence the safe calls in the condition.
        waitFor { activity.cloudViewManager.isCloudVisible() && activity.findViewById<TextView>(R.id.store_name)?.text?.toString() == name }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.box).visibility)
    }

    /** Search → City Fashion → the cloud's navigate, the start picked from the panel's list, start. */
    private fun routeFromCityFashionToDenimLab(activity: PlanActivity, forDisabled: Boolean) {
        activity.findViewById<ImageView>(R.id.search_icon).click()
        // Denim Lab is picked through search, which opens its cloud; the cloud's navigate then
        // makes it the destination.
        activity.findViewById<EditText>(R.id.search_text).type("Denim")
        val list = activity.findViewById<RecyclerView>(R.id.search_list)
        waitFor { rowTexts(list) == listOf("Denim Lab") }
        list.layoutManager!!.findViewByPosition(0)!!.click()
        assertCloud(activity, "Denim Lab")
        activity.findViewById<View>(R.id.navigate).click()
        waitFor { activity.findViewById<View>(R.id.navigation_layout).visibility == View.VISIBLE }
        assertEquals("Denim Lab", activity.findViewById<EditText>(R.id.destination_postion).text.toString())
        pickStart(activity, "City Fashion")
        // The checkbox is ticked after the start is picked and before start_navigation is clicked.
        if (forDisabled) activity.findViewById<CheckBox>(R.id.navigation_for_disabled).click()
        activity.findViewById<View>(R.id.start_navigation).click()
    }

    /** Taps the start field and picks the store from the panel's list. */
    private fun pickStart(activity: PlanActivity, storeName: String) {
        // Focusing the start field opens the shop list, so no click is needed.
        activity.findViewById<EditText>(R.id.starting_postion).apply { requestFocus() }
        idle()
        val shops = activity.findViewById<RecyclerView>(R.id.shop_list)
        waitFor { rowTexts(shops).contains(storeName) }
        val index = rowTexts(shops).indexOf(storeName)
        shops.layoutManager!!.findViewByPosition(index)!!.click()
        // start_navigation becomes visible only once a start has been picked.
        waitFor { activity.findViewById<View>(R.id.start_navigation).visibility == View.VISIBLE }
        assertEquals(storeName, activity.findViewById<EditText>(R.id.starting_postion).text.toString())
    }

    private fun rowTexts(list: RecyclerView, textId: Int = R.id.name): List<String> {
        // Measured and laid out at 480 by 2000 pixels so that rows exist without a window layout
        // pass; rows beyond 2000 pixels are not created.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        // Each row must hold a TextView with textId, or findViewById returns null and reading text
        // throws.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(textId).text.toString() }
    }

    /** The navigation panel opened, its start field chosen and the QR scanner asked for. */
    private fun scanForTheStart(activity: PlanActivity) {
        // navigate_button opens the route panel with no destination chosen.
        activity.findViewById<View>(R.id.navigate_button).click()
        waitFor { activity.findViewById<View>(R.id.navigation_layout).visibility == View.VISIBLE }
        activity.findViewById<EditText>(R.id.starting_postion).apply { requestFocus() }
        idle()
        // scan_qr_item asks for the scanner app; scan answers that request.
        activity.findViewById<View>(R.id.scan_qr_item).click()
    }

    /** The scanner app's part: it was started for a result and returns [contents]. */
    private fun scan(activity: Activity, contents: String) {
        // peek leaves the intent in place, and nextStartedActivityForResult then takes it.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val scanner = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intents.Scan.ACTION, scanner.intent.action)
        // The reply carries the scanned text and the format extra in the shape zxing's scanner
        // returns them.
        shadowOf(activity).receiveResult(
            scanner.intent, Activity.RESULT_OK,
            Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE")
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        // A 30-second wall-clock limit. Each round advances the looper's clock by 16 ms, about one
        // frame, then sleeps 5 ms so that background threads can progress.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            // check throws IllegalStateException with the message "timed out" once the limit
            // passes.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
    }
}
