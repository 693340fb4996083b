/*
 * Store callback that wraps the store's id in a StoreId and asks the activity's appNavigation to
 * open that store's detail.
 */
package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId

internal class OpenStoreDetailAction(private val activity: PlanActivity) : (PlanStore) -> Unit {

    override fun invoke(it: PlanStore) {
        activity.appNavigation.openStoreDetail(storeId = StoreId(it.id))
    }

}
