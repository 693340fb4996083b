package pl.norririo.library.navigationViewLibrary

import androidx.lifecycle.ViewModel
import com.github.coneys.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.navigationViewLibrary.controller.NavigationController

/**
 * The navigation view's model: the permissions it asks for and the shared navigation controller.
 */
class NavigationViewModel(
    val permissions: SuspendPermissions,
    val navigationController: NavigationController
) : ViewModel()
