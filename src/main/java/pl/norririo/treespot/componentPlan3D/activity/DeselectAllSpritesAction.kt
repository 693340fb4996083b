package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.plan.PlanView

/**
 * An action used to deselect all sprites in the plan.
 */
internal object DeselectAllSpritesAction : (PlanView.Sprites) -> Unit {
    /**
     * Stateless singleton, so one instance serves every call.
     */
    override fun invoke(sprites: PlanView.Sprites) {
        sprites.deselectAll()
    }
}
