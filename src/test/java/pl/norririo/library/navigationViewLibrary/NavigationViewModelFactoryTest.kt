/*
 * Registers a single NavigationController and a viewModel definition built by
 * NavigationViewModelFactory in Koin, then asks Koin for a NavigationViewModel. assertSame shows
 * that the view model holds the very controller instance Koin keeps. It also holds the
 * CoroutinePermissions singleton itself.
 */
package pl.norririo.library.navigationViewLibrary

import com.github.coneys.coroutinePermission.CoroutinePermissions
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.navigationViewLibrary.controller.NavigationController

@RunWith(RobolectricTestRunner::class)
class NavigationViewModelFactoryTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun koinBuildsTheViewModelWithTheSharedController() {
        loadKoinModules(module {
            single { NavigationController() }
            // The definition's parameters arrive as it and are passed on to the factory together
            // with the scope.
            viewModel { NavigationViewModelFactory(this, it) }
        })
        val koin = GlobalContext.get()

        val viewModel = koin.get<NavigationViewModel>()

        assertSame(koin.get<NavigationController>(), viewModel.navigationController)
        assertSame(CoroutinePermissions.getInstance(), viewModel.permissions)
    }
}
