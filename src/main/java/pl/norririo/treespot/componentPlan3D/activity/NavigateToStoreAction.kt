/*
 * Store callback that passes the chosen store to the activity's navigationManager for navigation.
 */
package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.model.PlanStore

internal class NavigateToStoreAction(private val activity: PlanActivity) : (PlanStore) -> Unit {

    override fun invoke(store: PlanStore) {
        activity.navigationManager.navigateToStore(store)
    }


}
