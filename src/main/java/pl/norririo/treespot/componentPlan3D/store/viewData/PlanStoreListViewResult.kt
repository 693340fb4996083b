/*
 * Defines the results for the store list screen; StoresLoaded builds the next state by replacing
 * the stores in the last state with the loaded list.
 */
package pl.norririo.treespot.componentPlan3D.store.viewData

import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class PlanStoreListViewResult: ViewResult<PlanStoreListViewState> {
    class StoresLoaded(private val stores: List<PlanStore>): PlanStoreListViewResult() {
        override fun toViewState(lastState: PlanStoreListViewState): PlanStoreListViewState {
            return lastState.copy(stores = stores)
        }
    }
}
