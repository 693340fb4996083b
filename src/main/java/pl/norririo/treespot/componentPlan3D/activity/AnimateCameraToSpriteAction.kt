/*
 * Camera-animation callback that moves the camera to the position paired with a sprite, then shows
 * a cloud over that sprite once the move ends.
 */
package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.model.PlanPosition
import pl.norririo.framework.plan_3d.model.PlanSprite
import pl.norririo.framework.plan_3d.plan.PlanView

internal class AnimateCameraToSpriteAction(
    private val spriteToPosition: Pair<PlanSprite, PlanPosition>,
    private val activity: PlanActivity
) : (PlanView.CameraAnimation) -> Unit {

    override fun invoke(animateCamera: PlanView.CameraAnimation) {
        // The pair's second element is the camera target, and the whole pair goes on to the end
        // callback.
        animateCamera.toPosition(
            spriteToPosition.second,
            0.1f,
            ShowCloudOverSpriteAction(
                activity,
                spriteToPosition
            )
        )
    }
}
