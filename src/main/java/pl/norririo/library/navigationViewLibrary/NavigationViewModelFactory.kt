/*
 * Builds a NavigationViewModel for Koin from the shared CoroutinePermissions instance and the
 * NavigationController resolved in the calling scope; the passed parameters are ignored.
 */
package pl.norririo.library.navigationViewLibrary

import com.github.coneys.coroutinePermission.CoroutinePermissions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.navigationViewLibrary.controller.NavigationController

internal object NavigationViewModelFactory : (Scope, ParametersHolder) -> NavigationViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): NavigationViewModel {
        return NavigationViewModel(CoroutinePermissions.getInstance(), scope.get<NavigationController>())
    }
}
