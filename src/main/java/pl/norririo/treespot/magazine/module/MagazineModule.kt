/*
 * Registers the magazine feature's dependencies in a Koin module. The repositories, the
 * download-manager factory and the downloader are shared singletons, and the directory is rebuilt
 * on each request. Constructor arguments written as get() are resolved by type when first needed.
 */
package pl.norririo.treespot.magazine.module

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.treespot.magazine.directory.MagazineDirectory
import pl.norririo.treespot.magazine.repository.MagazineDataRepository
import pl.norririo.treespot.magazine.repository.NetworkMagazineDataRepository
import pl.norririo.treespot.magazine.version.CurrentVersionRepository
import pl.norririo.treespot.magazine.version.SharedPreferencesVersionRepository
import pl.norririo.treespot.magazine.view.MagazineDownloader
import pl.norririo.treespot.magazine.view.MagazineViewModel

object MagazineModule {
    /**
     * The invoke operator lets callers write MagazineModule(), and each call builds a new Module.
     */
    operator fun invoke(): Module {
        return module {
            single { MagazineFileDownloadManagerFactory(androidApplication()) }
            // Without bind, get() calls asking for MagazineDataRepository could not resolve this
            // instance.
            single { NetworkMagazineDataRepository() } bind MagazineDataRepository::class
            single { SharedPreferencesVersionRepository(androidContext()) } bind CurrentVersionRepository::class
            // A factory creates a fresh MagazineDirectory for every get().
            factory { MagazineDirectory(androidContext()) }
            single { MagazineDownloader(get(), get(), get()) }
            // The view model's instances follow the Android ViewModel lifecycle rather than living
            // for the app's lifetime.
            viewModel { MagazineViewModel(get(), get(), get(), get()) }
        }
    }
}
