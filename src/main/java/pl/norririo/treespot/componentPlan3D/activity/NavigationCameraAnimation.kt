package pl.norririo.treespot.componentPlan3D.activity

import kotlin.jvm.internal.Ref
import pl.norririo.framework.plan_3d.model.NavigationPosition
import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.framework.plan_3d.model.PlanSprite
import pl.norririo.framework.plan_3d.plan.PlanView

/**
 * A camera animation strategy used to move the camera towards the navigation path.
 *
 * This class sets the camera's angle for better visibility of the path and then triggers
 * the [ShowNavigationPathAction] upon completion.
 *
 * @property path The list of [NavigationPosition] points that define the trajectory.
 * @property plan The [Plan3D] model for path rendering.
 * @property closestSprite A reference to the nearest sprite for potential selection.
 */
internal class NavigationCameraAnimation(
    private val path: List<NavigationPosition>,
    private val plan: Plan3D,
    private val closestSprite: Ref.ObjectRef<PlanSprite?>,
) : (PlanView.CameraAnimation) -> Unit {
    override fun invoke(cameraAnimation: PlanView.CameraAnimation) {
        // Both angles are set to 90 before the move to the path is started.
        cameraAnimation.angle = 90f
        cameraAnimation.angleVertical = 90f
        // The same path is given to the camera and to the completion action. The Ref itself is
        // passed, not its current value, so a sprite set later is still selected.
        cameraAnimation.toPosition(path, ShowNavigationPathAction(plan, path, closestSprite))
    }
}
