/*
 * Declares the feature's Koin module. Both view models are factories, so each injection gets a new
 * instance.
 */
package pl.norririo.treespot.componentPlan3D.moduleConfiguration

import org.koin.dsl.module

import pl.norririo.treespot.componentPlan3D.myCar.MyCarViewModel
import pl.norririo.treespot.componentPlan3D.store.PlanStoreListViewModel

internal object Plan3DModule {

    operator fun invoke() = module {
        factory { PlanStoreListViewModel(get(), get()) }
        factory { MyCarViewModel() }
    }
}
