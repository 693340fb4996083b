/*
 * Holds one route end: its target kind, display name, code and level.
 */
package pl.norririo.framework.plan_3d.plan.navigation

class NavigationPoint(
    val type: NavigationType,
    val name: String,
    val code: String,
    val level: Int,
)
