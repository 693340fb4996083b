package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.model.PlanPosition
import pl.norririo.framework.plan_3d.plan.PlanView

/**
 * A camera animation strategy used to move the camera towards the car's position.
 *
 * This class moves the camera to a specified car position, if one is given.
 *
 * @property position The target [PlanPosition] for the camera to animate to.
 */
internal class CarCameraAnimation(private val position: PlanPosition?) :
    (PlanView.CameraAnimation) -> Unit {
    override fun invoke(cameraAnimation: PlanView.CameraAnimation) {
        // A null position leaves the camera untouched. No completion action is passed, so nothing
        // runs after this move.
        position?.also { cameraAnimation.toPosition(it, 0.05f) }
    }
}
