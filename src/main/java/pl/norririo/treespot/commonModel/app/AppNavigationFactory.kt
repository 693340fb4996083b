package pl.norririo.treespot.commonModel.app

import android.content.Context

/**
 * Makes the app's navigation for a context that is no navigation host.
 */
interface AppNavigationFactory {
    fun fromContext(context: Context): AppNavigation
}
