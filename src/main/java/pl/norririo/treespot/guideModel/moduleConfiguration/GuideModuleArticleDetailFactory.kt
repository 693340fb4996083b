/*
 * Builds the article detail view model by fetching its repository from the Koin scope; the
 * parameters holder is ignored.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewModel

internal object GuideModuleArticleDetailFactory : Function2<Scope, ParametersHolder, ArticleDetailViewModel> {
    /**
     * Koin throws at this point if no AppArticleDetailRepository is defined in a loaded module.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ArticleDetailViewModel =
        ArticleDetailViewModel(
            articleDetailRepository = scope.get<AppArticleDetailRepository>()
        )
}
