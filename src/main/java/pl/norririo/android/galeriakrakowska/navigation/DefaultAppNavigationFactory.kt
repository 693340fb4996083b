package pl.norririo.android.galeriakrakowska.navigation

import android.content.Context
import pl.norririo.android.galeriakrakowska.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationFactory

class DefaultAppNavigationFactory: AppNavigationFactory {
    /**
     * Gives callers that only have a Context an AppNavigation whose QR callback does nothing.
     */
    override fun fromContext(context: Context): AppNavigation = OutsideActivityAppNav(context) {}
}
