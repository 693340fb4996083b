/*
 * Applies filter choices to a plan: only sprites flagged visible reach showSprites, so a list with
 * nothing checked passes an empty list.
 */
package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.treespot.componentPlan3D.filter.FilterSprite

internal class ShowVisibleSpritesAction(
    private val filterSprites: List<FilterSprite>,
) : (Plan3D) -> Unit {

    override fun invoke(it: Plan3D) {
        val newVisibleSprites = filterSprites.filter { it.isVisible }
        it.showSprites(newVisibleSprites.map { it.planSprite })
    }

}
