/*
 * Sprite callback that hands the chosen sprite to the activity's navigationManager to navigate to
 * it.
 */
package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.model.PlanSprite

internal class NavigateToSpriteAction(private val activity: PlanActivity) : (PlanSprite) -> Unit {

    override fun invoke(sprite: PlanSprite) {
        activity.navigationManager.navigateToSprite(sprite)
    }


}
