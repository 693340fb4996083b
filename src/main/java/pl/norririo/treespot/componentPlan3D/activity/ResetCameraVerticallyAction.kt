/*
 * Camera-animation callback that animates only the vertical angle, back to the default from
 * PlanConstants.
 */
package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.plan.PlanView
import pl.norririo.treespot.componentPlan3D.PlanConstants

internal object ResetCameraVerticallyAction : (PlanView.CameraAnimation) -> Unit {

    override fun invoke(animateCamera: PlanView.CameraAnimation) {
        animateCamera.vertically(PlanConstants.defaultVerticalAngle)
    }


}
