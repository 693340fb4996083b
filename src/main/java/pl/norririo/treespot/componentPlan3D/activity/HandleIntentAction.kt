/*
 * When the plan is available, looks up the sprite with the extras' spriteCode closest to
 * PlanPosition(0f, 0f, 0) and animates the camera to the returned sprite-position pair. When
 * nothing is found, it does nothing.
 */
package pl.norririo.treespot.componentPlan3D.activity

import android.os.Bundle
import pl.norririo.framework.mall.extensions.spriteCode
import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.framework.plan_3d.model.PlanPosition

internal class HandleIntentAction(private val extras: Bundle, private val activity: PlanActivity) :
    (Plan3D) -> Unit {

    override fun invoke(plan: Plan3D) {
        plan.findClosestSprite(PlanPosition(0f, 0f, 0), extras.spriteCode, false)?.let {
            activity.planView.animateCamera(AnimateCameraToSpriteAction(it, activity))
        }
    }

}
