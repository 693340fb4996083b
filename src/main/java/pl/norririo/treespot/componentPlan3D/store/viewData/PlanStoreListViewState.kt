/*
 * Holds the stores shown on the plan list, empty until stores load.
 */
package pl.norririo.treespot.componentPlan3D.store.viewData

import pl.norririo.framework.plan_3d.model.PlanStore

data class PlanStoreListViewState(val stores: List<PlanStore> = emptyList())
