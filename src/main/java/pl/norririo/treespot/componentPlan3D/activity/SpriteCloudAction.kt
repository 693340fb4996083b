package pl.norririo.treespot.componentPlan3D.activity

import android.widget.Toast
import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.framework.plan_3d.model.PlanSprite
import pl.norririo.treespot.componentPlan3D.R

/**
 * An action that is executed to display a sprite cloud.
 *
 * The function receives a fully-loaded [Plan3D] object, finds the plan
 * position of the provided [PlanSprite], and then instructs the activity's cloud view manager
 * to show the cloud view at that position. Shows an error toast if the position is not found.
 *
 * @property planSprite The sprite for which the information cloud should be displayed.
 * @property activity The [PlanActivity] instance, providing access to the `cloudViewManager`.
 */
internal class SpriteCloudAction(
    private val planSprite: PlanSprite,
    private val activity: PlanActivity,
) : (Plan3D) -> Unit {
    override fun invoke(plan: Plan3D) {
        val position = plan.findSpritePosition(planSprite)
        // A null position means the sprite was not found on this plan. The cloud is then skipped
        // and a long error toast is shown, with the activity as context.
        if (position != null) {
            activity.cloudViewManager.showSpriteCloud(plan, planSprite, position.toVector())
        }
        else {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_LONG).show()
        }
    }
}
