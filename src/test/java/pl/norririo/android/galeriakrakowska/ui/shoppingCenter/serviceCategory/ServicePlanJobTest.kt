/*
 * Follows a service category that has no stores, from the home menu's stores button to the 3D
 * plan. A tap on Cash machines starts PlanActivity instead of navigating to a store list. The test
 * therefore reads the started intent from Robolectric's application shadow and checks its target
 * class and sprite code. It then checks that the service category list is still the current
 * screen.
 */
package pl.norririo.android.galeriakrakowska.ui.shoppingCenter.serviceCategory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.awaitScreen
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.awaitShown
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.open
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.row
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.rowTexts
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.storesAndServices.StoresAndServicesFragment
import pl.norririo.framework.mall.extensions.spriteCode
import pl.norririo.treespot.componentPlan3D.activity.PlanActivity
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class ServicePlanJobTest {
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aServiceWithoutStoresOpensThePlanOnItsSprites() {
        val app = MallScreens.home().open(R.id.stores_button)
        app.awaitScreen<StoresAndServicesFragment>().requireView().findViewById<View>(R.id.services).performClick()

        val services = app.awaitScreen<ServiceCategoryListFragment>().requireView()
            .findViewById<RecyclerView>(R.id.store_category_list_recycler_view)
        app.awaitShown { services.childCount > 0 }
        // Each service row holds a single text, so single() both unwraps it and fails if a row
        // shows more than one.
        assertEquals(listOf("Cash machines", "Currency exchange", "Post", "Toilets"), services.rowTexts().map { it.single() })

        // No store offers cash machines: the plan opens on their sprites instead of a store list.
        services.row("Cash machines").performClick()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Robolectric records the start rather than performing it. The wait polls with
        // peekNextStartedActivity, which does not consume the intent, and nextStartedActivity then
        // takes it.
        app.awaitShown { application.peekNextStartedActivity() != null }
        val plan = application.nextStartedActivity
        assertEquals(PlanActivity::class.java.name, plan.component?.className)
        // spriteCode is read from the intent's extras, and the plan is expected to open on the atm
        // sprites.
        assertEquals("atm", plan.extras!!.spriteCode)
        assertEquals(ServiceCategoryListFragment::class.java, app.awaitScreen<ServiceCategoryListFragment>().javaClass)
    }
}
