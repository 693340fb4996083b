/*
 * Builds the news view model from two repositories resolved from the Koin scope: one for stores
 * and one for shopping center articles.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideCommon.shoppingCenter.article.repository.ShoppingCenterArticleRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository
import pl.norririo.treespot.guideModel.shoppingCenter.NewsViewModel

internal object GuideModuleNewsFactory : Function2<Scope, ParametersHolder, NewsViewModel> {
    /**
     * If either definition is missing, Koin throws before the view model is constructed.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NewsViewModel =
        NewsViewModel(
            storeRepository = scope.get<StoreRepository>(),
            shoppingCenterArticleRepository = scope.get<ShoppingCenterArticleRepository>()
        )
}
