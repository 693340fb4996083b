/*
 * Condition checker that accepts every object, so no object is left out of routes.
 */
package pl.norririo.framework.plan_3d.plan.navigation

import pl.norririo.gdx.plan3d.controller.NavIdConditionChecker

class NormalNavigationChecker : NavIdConditionChecker {
    override fun shouldUseObject(id: String): Boolean = true
}
