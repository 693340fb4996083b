package pl.norririo.treespot.componentPlan3D.activity

import kotlin.jvm.internal.Ref
import pl.norririo.framework.plan_3d.model.NavigationPosition
import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.framework.plan_3d.model.PlanSprite

/**
 * An action to be executed when the navigation path animation is complete.
 *
 * This class implements the main logic for displaying the navigation path and hiding irrelevant sprites.
 *
 * @property plan The [Plan3D] model to be updated.
 * @property path The full list of [NavigationPosition] points for the path visualization.
 * @property closestSprite A reference to the nearest sprite to select, if any.
 */
internal class ShowNavigationPathAction(
    private val plan: Plan3D,
    private val path: List<NavigationPosition>,
    private val closestSprite: Ref.ObjectRef<PlanSprite?>,
) : () -> Unit {
    /**
     * Selection happens before hiding, so the hide step already sees the closest sprite as
     * selected.
     */
    override fun invoke() {
        plan.showNavigationPath(path)
        // The Ref is read only when this runs, so a sprite assigned after construction is still
        // used; a null element skips selection.
        closestSprite.element?.let { plan.selectSprite(it) }
        plan.hideNotSelectedSprites()
    }
}
