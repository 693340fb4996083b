/*
 * Builds the article list view model with an AppArticleRepository taken from the Koin scope,
 * ignoring any parameters passed.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel

internal object GuideModuleArticleListFactory : Function2<Scope, ParametersHolder, ArticleListViewModel> {
    /**
     * Koin throws here if the repository has no definition.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ArticleListViewModel =
        ArticleListViewModel(
            articleRepository = scope.get<AppArticleRepository>()
        )
}
