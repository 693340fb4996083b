/*
 * Stateless callback that asks the plan view's sprites to show all of them.
 */
package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.plan.PlanView

internal object ShowAllSpritesAction : (PlanView.Sprites) -> Unit {

    override fun invoke(sprites: PlanView.Sprites) {
        sprites.showAll()
    }

}
