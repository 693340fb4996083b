package pl.norririo.framework.plan_3d.plan.navigation

import pl.norririo.gdx.plan3d.controller.NavIdConditionChecker

class DisabledNavigationChecker : NavIdConditionChecker {

    // Objects whose codes contain any of these fragments are left out of accessible routes
    private val ignoredObjects = listOf("stairs", "escalator", "schody", "schody_ruchome")

    override fun shouldUseObject(code: String): Boolean {
        return !contains(code)
    }

    private fun contains(id: String): Boolean {
        // Case-sensitive substring match: "main_escalator_2" is left out, but "Stairs" is not; an
        // empty code is kept.
        return ignoredObjects.any { ignored -> id.contains(ignored) }
    }

}
