/*
 * Registers Koin factories for five collection-screen view models and fills their constructor
 * arguments from the Koin graph; two of them also get a photo picker and a permission helper.
 */
package pl.norririo.treespot.componentCategories.moduleConfiguration

import com.github.coneys.coroutinePermission.CoroutinePermissions
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.treespot.componentCategories.photo.EasyImagePhotoPicker
import pl.norririo.treespot.componentCategories.screen.addCollectionItem.AddCollectionItemViewModel
import pl.norririo.treespot.componentCategories.screen.collection.CollectionListViewModel
import pl.norririo.treespot.componentCategories.screen.collectionItem.CollectionItemViewModel
import pl.norririo.treespot.componentCategories.screen.collectionItemDetail.CollectionItemDetailViewModel
import pl.norririo.treespot.componentCategories.screen.editCollectionItem.EditCollectionItemViewModel

object ChangingRoomModule {

    /**
     * The invoke operator lets callers write ChangingRoomModule() to get the module; each call
     * builds a new Module instance.
     */
    operator fun invoke() = module {

        // Each get() resolves by parameter type, so a missing binding fails only when this view
        // model is first created.
        viewModel {
            CollectionListViewModel(
                get(),
                get(),
                EasyImagePhotoPicker(androidContext()),
                CoroutinePermissions.getInstance()
            )
        }

        viewModel {
            CollectionItemViewModel(
                get(),
                get(),
                EasyImagePhotoPicker(androidContext()),
                CoroutinePermissions.getInstance()
            )
        }

        viewModel {
            AddCollectionItemViewModel(
                get(),
                get()
            )
        }

        viewModel {
            CollectionItemDetailViewModel(
                get(),
                get()
            )
        }

        viewModel {
            // Needs three injected dependencies, unlike the add and detail view models.
            EditCollectionItemViewModel(
                get(),
                get(),
                get()
            )
        }
    }

}
