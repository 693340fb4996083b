/*
 * Builds the Koin module that registers the guide's database repositories and the view model for
 * the database settings. Each database class is a single instance registered under several
 * interfaces, so code asking for different repository types shares one object. The
 * App…RepositoryImpl wrappers take their own dependency from the same container. Koin resolves
 * these definitions lazily, so the order in which they are declared does not matter.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.DatabaseUpdateChecker
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.synchronization.ContentServerClient
import pl.norririo.framework.treespot_database.synchronization.DatabaseSynchronizer
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepositoryImpl
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepositoryImpl
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepositoryImpl
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.database.DatabaseChangingRoomRepository
import pl.norririo.treespot.guideCommon.database.DatabaseItemRepository
import pl.norririo.treespot.guideCommon.database.DatabaseShoppingCenterArticleRepository
import pl.norririo.treespot.guideCommon.database.DatabaseStoreCategoryRepository
import pl.norririo.treespot.guideCommon.database.DatabaseStoreRepository
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.article.repository.ShoppingCenterArticleDetailRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.article.repository.ShoppingCenterArticleRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionItemRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreDetailRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.repository.StoreCategoryRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository

/**
 * The guide's data: every repository over the guide's database, and the database part of the
 * settings.
 */
object GuideDatabaseModule {
    /**
     * Each call builds a new Module; invoke lets callers write GuideDatabaseModule().
     */
    operator fun invoke(): Module = module {
        single { DatabaseStoreRepository() } binds arrayOf(StoreRepository::class, StoreDetailRepository::class)
        single { DatabaseStoreCategoryRepository() } bind StoreCategoryRepository::class
        single { DatabaseShoppingCenterArticleRepository() } binds
            arrayOf(ShoppingCenterArticleRepository::class, ShoppingCenterArticleDetailRepository::class)
        single { DatabaseChangingRoomRepository() } binds
            arrayOf(ChangingRoomCollectionRepository::class, ChangingRoomCollectionItemRepository::class)
        // One DatabaseItemRepository answers for events, articles, places, trips and guide types.
        // Asking Koin for any of these five interfaces returns that same instance.
        single { DatabaseItemRepository() } binds arrayOf(
            EventRepository::class, ArticleRepository::class, PlaceRepository::class, TripRepository::class,
            GuideTypeRepository::class
        )
        // get() resolves the constructor parameter by its type from the same container. If that
        // type is not registered, creation fails the first time this repository is requested.
        single { AppEventRepositoryImpl(get()) } bind AppEventRepository::class
        // One article implementation serves both list and detail requests, so ArticleListViewModel
        // and ArticleDetailViewModel reach the same shared object.
        single { AppArticleRepositoryImpl(get()) } binds arrayOf(AppArticleRepository::class, AppArticleDetailRepository::class)
        single { AppPlaceRepositoryImpl(get()) } bind AppPlaceRepository::class

        // Unlike the singles above, viewModel creates an instance per ViewModel owner and keeps it
        // across configuration changes.
        viewModel {
            // The update-checker lambda builds a new synchronizer and content server client on
            // each check, so no network object is held between checks.
            SettingsDatabaseViewModel(
                databaseUpdateTime = TreespotDatabaseManager.memory,
                serviceTasks = TreespotTasks,
                updateChecker = DatabaseUpdateChecker { DatabaseSynchronizer(ContentServerClient(Core.API_URL)).isUpToDate() },
                databaseUpdates = TreespotDatabaseManager.observeDatabaseUpdate.asFlow()
            )
        }
    }
}
