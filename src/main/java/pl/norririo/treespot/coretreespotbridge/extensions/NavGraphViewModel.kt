package pl.norririo.treespot.coretreespotbridge.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.navGraphViewModels

/**
 * A view model shared by the destinations of the navigation graph [navGraphId]: it lives in that
 * graph's back stack entry and is made through Koin.
 */
inline fun <reified VM : ViewModel> Fragment.navGraphViewModel(@IdRes navGraphId: Int): Lazy<VM> =
    navGraphViewModels(navGraphId) { KoinViewModelFactory(null, null) }
