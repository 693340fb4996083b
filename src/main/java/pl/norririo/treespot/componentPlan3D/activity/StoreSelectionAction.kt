package pl.norririo.treespot.componentPlan3D.activity

import android.widget.Toast
import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.treespot.componentPlan3D.R

/**
 * An action to be executed with the loaded plan once a store has been selected.
 *
 * It finds the store's position on the plan, sets up the final camera animation,
 * triggers the cloud view display, and prepares navigation to the store.
 *
 * @property store The [PlanStore] that the user has selected.
 * @property activity The [PlanActivity] instance, responsible for handling UI managers.
 */
internal class StoreSelectionAction(
    private val store: PlanStore,
    private val activity: PlanActivity,
) : (Plan3D) -> Unit {
    override fun invoke(plan: Plan3D) {
        val position = plan.findPlacePosition(store.code, store.level)
        // Lookup uses store code and level. On failure only a long toast is shown: search stays
        // visible and no navigation end is set.
        if (position == null) {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_LONG).show()
            return
        }
        activity.setSearchVisibility(false)
        activity.planView.animateCamera(StoreCameraAnimation(position, activity, plan, store))
        // Called right after animateCamera returns; it does not wait for the cloud action.
        activity.navigationManager.prepareEndStore(store)
    }
}
