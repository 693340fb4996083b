/*
 * Declares the routing contract: a provider holds optional start and end points, routes toward a
 * store, sprite or car, and accepts plan state.
 */
package pl.norririo.framework.plan_3d.plan.navigation

import pl.norririo.framework.plan_3d.model.PlanSprite
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.framework.plan_3d.plan.PlanState

interface NavigationProvider {
    /**
     * Read-only here, so implementers decide which routing mode applies.
     */
    val isNavigationForDisabled: Boolean
    var endingPoint: NavigationPoint?
    var startingPoint: NavigationPoint?
    fun navigateToStore(store: PlanStore)
    fun navigateToSprite(sprite: PlanSprite)
    fun navigateToCar()
    fun setState(planState: PlanState)
}
