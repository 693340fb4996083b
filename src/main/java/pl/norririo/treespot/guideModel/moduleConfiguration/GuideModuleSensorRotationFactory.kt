/*
 * Builds the sensor-based follow rotation controller that the module shares as a single
 * FollowRotationController.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import com.github.coneys.coroutinePermission.CoroutinePermissions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.mapButtonsLibrary.userLocation.SensorFollowRotationController
import pl.norririo.treespot.commonModel.LocationRequests

internal object GuideModuleSensorRotationFactory : Function2<Scope, ParametersHolder, SensorFollowRotationController> {
    /**
     * Takes the permissions singleton and the fast location request, the same pair the user
     * location factory uses; scope and parameters go unread.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SensorFollowRotationController =
        SensorFollowRotationController(
            permissions = CoroutinePermissions.getInstance(),
            locationRequest = LocationRequests.fastLocationRequest
        )
}
