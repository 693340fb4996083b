/*
 * Builds the user location view model from the permissions singleton, the fast location request
 * and the rotation controller that Koin supplies.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import com.github.coneys.coroutinePermission.CoroutinePermissions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.mapButtonsLibrary.userLocation.FollowRotationController
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.treespot.commonModel.LocationRequests

internal object GuideModuleUserLocationFactory : Function2<Scope, ParametersHolder, UserLocationViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserLocationViewModel =
        UserLocationViewModel(
            permissions = CoroutinePermissions.getInstance(),
            followRotationController = scope.get<FollowRotationController>(),
            locationRequest = LocationRequests.fastLocationRequest
        )
}
