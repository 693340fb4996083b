/*
 * Koin module for the user panel: binds one AccountService, a StandInAccountService built with the
 * Android context, and hands that service to each UserPanelViewModel through get().
 */
package pl.norririo.treespot.featureUser

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.treespot.featureUser.account.AccountService
import pl.norririo.treespot.featureUser.account.StandInAccountService
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel

/**
 * The user panel's bindings; the sign-in service is the stand-in.
 */
object UserModule {
    operator fun invoke() = module {
        single<AccountService> { StandInAccountService(androidContext()) }
        viewModel { UserPanelViewModel(get()) }
    }
}
