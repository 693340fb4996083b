/*
 * Registers four store-screen view models with Koin, each built with dependencies that get()
 * resolves from the Koin graph.
 */
package pl.norririo.treespot.componentStore.moduleConfiguration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.treespot.componentStore.detail.StoreDetailViewModel
import pl.norririo.treespot.componentStore.list.StoreListViewModel
import pl.norririo.treespot.componentStore.serviceCategory.ServiceCategoryListViewModel
import pl.norririo.treespot.componentStore.storeCategory.StoreCategoryListViewModel

object StoreModule {
    /**
     * Each StoreModule() call builds a new module, which must be loaded into Koin before these
     * view models are requested.
     */
    operator fun invoke() = module {
        viewModel { StoreListViewModel(get()) }
        viewModel { StoreDetailViewModel(get(), get()) }
        viewModel { ServiceCategoryListViewModel(get(), get()) }
        viewModel { StoreCategoryListViewModel(get()) }
    }
}
