/*
 * Animation-end callback that asks the activity to show a cloud over the sprite taken from the
 * given sprite-position pair.
 */
package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.model.PlanPosition
import pl.norririo.framework.plan_3d.model.PlanSprite

internal class ShowCloudOverSpriteAction(
    private val activity: PlanActivity,
    private val spriteToPosition: Pair<PlanSprite, PlanPosition>,
) : () -> Unit {

    override fun invoke() {
        activity.showCloudOverSprite(
            spriteToPosition.first,
        )
    }


}
