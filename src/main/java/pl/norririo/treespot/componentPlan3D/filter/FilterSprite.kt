/*
 * Pairs a plan sprite with whether the filter shows it.
 */
package pl.norririo.treespot.componentPlan3D.filter

import pl.norririo.framework.plan_3d.model.PlanSprite

data class FilterSprite(
    val planSprite: PlanSprite,
    val isVisible: Boolean
)
