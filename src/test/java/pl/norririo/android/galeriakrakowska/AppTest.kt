/*
 * Checks under Robolectric that the application class gathers the expected components and leaves
 * Koin with the app's navigation factory registered.
 */
package pl.norririo.android.galeriakrakowska

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.treespot.commonModel.app.AppNavigationFactory

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Stopping Koin after each test lets the next test's application start Koin again, because
     * Koin refuses to start twice.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun applicationGathersItsComponentsAndStartsKoin() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val names = App.components.map { it.javaClass.name }
        // A prefix match also accepts classes nested inside each component. The list of names
        // found is used as the failure message.
        listOf(
            "pl.norririo.treespot.guideModel.moduleConfiguration.GuideComponent",
            "pl.norririo.treespot.componentEvent.EventsComponent",
            "pl.norririo.treespot.componentStore.moduleConfiguration.StoreContextInitializator",
            "pl.norririo.treespot.componentShoppingCenterArticle.moduleConfiguration.ShoppingCenterArticlesContextInitializator",
            "pl.norririo.treespot.componentPlan3D.moduleConfiguration.Plan3DContextInitializator"
        ).forEach { component -> assertTrue(names.toString(), names.any { it.startsWith(component) }) }
        // The container must resolve AppNavigationFactory to DefaultAppNavigationFactory.
        assertTrue(GlobalContext.get().get<AppNavigationFactory>() is pl.norririo.android.galeriakrakowska.navigation.DefaultAppNavigationFactory)
    }
}
