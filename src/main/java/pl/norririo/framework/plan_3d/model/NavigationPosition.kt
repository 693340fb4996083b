/*
 * One point of a navigation path, with its id, name, plan position and distance.
 */
package pl.norririo.framework.plan_3d.model

data class NavigationPosition(
        val id: Int,
        val name: String,
        val planPosition: PlanPosition,
        val positionId: String,
        val distance: Int,
)
