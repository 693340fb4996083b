package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.framework.plan_3d.model.PlanStorePosition
import pl.norririo.framework.plan_3d.plan.PlanView

/**
 * A camera animation strategy used to focus the camera on a specific store's position.
 *
 * This class sets the camera to a fixed angle and scale over the selected store.
 * Upon completion of the animation, it triggers the [StoreCloudAction] to display the store details.
 *
 * @property position The [PlanStorePosition] containing the store's coordinates.
 * @property activity The parent [PlanActivity] to access UI managers.
 * @property plan The [Plan3D] model.
 * @property store The selected [PlanStore].
 */
internal class StoreCameraAnimation(
    private val position: PlanStorePosition,
    private val activity: PlanActivity,
    private val plan: Plan3D,
    private val store: PlanStore,
) : (PlanView.CameraAnimation) -> Unit {
    override fun invoke(cameraAnimation: PlanView.CameraAnimation) {
        // Only the horizontal angle is fixed; angleVertical keeps its current value, unlike in the
        // navigation animation.
        cameraAnimation.angle = 90f
        // The camera targets position.position. The cloud action gets the same PlanStorePosition
        // and uses its textPosition instead.
        cameraAnimation.toPosition(
            position.position,
            1.0f,
            StoreCloudAction(activity, plan, store, position)
        )
    }
}
