package pl.norririo.treespot.featureUser

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel

/**
 * The user panel's bindings.
 */
object UserModule {
    operator fun invoke() = module {
        viewModel { UserPanelViewModel() }
    }
}
