/*
 * Registers the app's Koin definitions: a shared background executor, two view models, a named
 * search engine and the navigation factory. Each repository requested through get() is resolved
 * from the container when its definition is created, not when the module is built.
 */
package pl.norririo.android.galeriakrakowska

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.android.galeriakrakowska.navigation.DefaultAppNavigationFactory
import pl.norririo.android.galeriakrakowska.push.dialog.OpenPushViewModel
import pl.norririo.android.galeriakrakowska.service.AppServiceExecutor
import pl.norririo.android.galeriakrakowska.ui.splash.SplashUpdateViewModel
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.screenSearch.ScreenSearchSource
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.search.source.ArticleSearchSource
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.search.source.TripSearchSource
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

object AppModule {

    /**
     * As an operator, invoke lets callers write AppModule() to get the module, and each call
     * builds a new module instance.
     */
    operator fun invoke() = module {

        // Kept as one shared instance and also bound to BackgroundTaskExecutor, so a request for
        // that type returns this same executor.
        single { AppServiceExecutor() } bind BackgroundTaskExecutor::class

        viewModel {
            // The task emitter is the fixed BackgroundTaskEmitter object and is not resolved from
            // the container.
            OpenPushViewModel(
                backgroundTaskEmitter = TaskEmitter.BackgroundTaskEmitter,
                guideTypeRepository = get()
            )
        }

        viewModel {
            SplashUpdateViewModel()
        }

        // Qualified as "home", so callers must ask for it with named("home"). As a factory, each
        // request builds a new engine from four sources, with limits of 3 for places, articles and
        // trips and 5 for screens.
        factory<SearchEngine>(named("home")) {
            SearchRepositoryAssembler()
                .withSource(
                    searchSourceFactory = PlaceSearchSource.Factory(get<PlaceRepository>()),
                    limit = NumberLimit.of(3)
                )
                .withSource(
                    searchSourceFactory = ArticleSearchSource.Factory(get<ArticleRepository>(), AppConstants.noPhoto),
                    limit = NumberLimit.of(3)
                )
                .withSource(
                    searchSourceFactory = TripSearchSource.Factory(get<TripRepository>()),
                    limit = NumberLimit.of(3)
                )
                .withSource(
                    searchSourceFactory = ScreenSearchSource.Factory(),
                    limit = NumberLimit.of(5)
                )
                .create()

        }

        single { DefaultAppNavigationFactory() } bind AppNavigationFactory::class

    }
}
