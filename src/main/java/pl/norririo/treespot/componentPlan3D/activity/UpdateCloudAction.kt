/*
 * Plan callback that hands the plan to updateCloud on the activity's cloudViewManager.
 */
package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.model.Plan3D

internal class UpdateCloudAction(
    private val activity: PlanActivity,
) : (Plan3D) -> Unit {

    override fun invoke(plan3D: Plan3D) {
        activity.cloudViewManager.updateCloud(plan3D)
    }

}
