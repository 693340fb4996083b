package pl.norririo.treespot.featureUser.userPanel

import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

/**
 * The user panel's state.
 */
class UserPanelViewModel : BaseCoroutineViewModel()
