/*
 * Builds a Koin module that declares the view models for the article list and article detail
 * screens. Each view model's repositories are resolved by type with get() from whatever modules
 * are loaded alongside this one.
 */
package pl.norririo.treespot.componentShoppingCenterArticle.moduleConfiguration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.treespot.componentShoppingCenterArticle.detail.ShoppingCenterArticleDetailViewModel
import pl.norririo.treespot.componentShoppingCenterArticle.list.ShoppingCenterArticleListViewModel

internal object ShoppingCenterArticlesModule {

    /**
     * Declaring invoke as an operator lets callers write ShoppingCenterArticlesModule(), and each
     * call returns a new Module.
     */
    operator fun invoke() = module {
        viewModel {
            ShoppingCenterArticleListViewModel(
                repository = get()
            )
        }

        // If no definition exists for either repository type, resolution fails when this view
        // model is first requested, not when the module is built.
        viewModel {
            ShoppingCenterArticleDetailViewModel(
                shoppingCenterArticleDetailRepository = get(),
                storeRepository = get(),
            )
        }
    }

}
