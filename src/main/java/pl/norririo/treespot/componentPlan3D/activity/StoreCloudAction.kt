package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.framework.plan_3d.model.PlanStorePosition

/**
 * An action to be executed when the store camera animation is complete.
 *
 * This action is responsible for displaying the store information cloud.
 *
 * @property activity The parent [PlanActivity] to access UI managers.
 * @property plan The [Plan3D] model.
 * @property store The selected [PlanStore] for which to show the cloud.
 * @property position The [PlanStorePosition] containing the text position for the cloud view.
 */
internal class StoreCloudAction(
    private val activity: PlanActivity,
    private val plan: Plan3D,
    private val store: PlanStore,
    private val position: PlanStorePosition,
) : () -> Unit {
    /**
     * Runs as the completion action of StoreCameraAnimation, so the cloud appears only after the
     * camera move. It is anchored at textPosition, not at the camera target.
     */
    override fun invoke() {
        activity.cloudViewManager.showStoreCloud(plan, store, position.textPosition)
    }
}
