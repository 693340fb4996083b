package pl.norririo.treespot.commonModel.app

/**
 * A host (an activity) that gives its screens the app's navigation.
 */
interface AppNavigationProvider {
    val appNavigation: AppNavigation
}
