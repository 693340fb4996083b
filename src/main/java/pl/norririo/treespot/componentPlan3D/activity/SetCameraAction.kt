/*
 * Camera-animation callback that sets both angles to the PlanConstants defaults and sets whether
 * the move may be interrupted. It does this before calling toPosition with the position's x, y and
 * zoom, and onAnimationEnd runs afterwards.
 */
package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.plan.PlanView
import pl.norririo.treespot.componentPlan3D.PlanConstants

internal class SetCameraAction(
    private val canInterrupt: Boolean,
    private val position: PlanConstants.CameraPostion,
    private val onAnimationEnd: () -> Unit
) : (PlanView.CameraAnimation) -> Unit {

    override fun invoke(animateCamera: PlanView.CameraAnimation) {
        with(animateCamera) {
            angle = PlanConstants.defaultAngle
            angleVertical = PlanConstants.defaultVerticalAngle
            // The qualifier is needed because, inside with, the bare name resolves to the
            // animation's own canInterrupt.
            this.canInterrupt = this@SetCameraAction.canInterrupt
            toPosition(position.x, position.y, position.zoom, onAnimationEnd)
        }
    }

}
