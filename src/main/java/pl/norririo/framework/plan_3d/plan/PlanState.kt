/*
 * Six named states with no data or behaviour attached.
 */
package pl.norririo.framework.plan_3d.plan

enum class PlanState {
    Normal,
    Search,
    SearchSprite,
    Navigate,
    NavigationRoute,
    PickOnPlan
}
