package pl.norririo.library.findRoutePanelUiLibrary.status

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.navigationEngine.navigation.NavigationType

/**
 * What the find-route panel shows: a route being searched for, the search's failure, or the route
 * found with the navigation types it can be found for.
 */
sealed class FindRoutePanelState {

    data class Loading(val loadingText: Text) : FindRoutePanelState()

    data class Error(val errorText: Text, val retryText: Text) : FindRoutePanelState()

    data class Success(
        val text: Text,
        val readyText: Text,
        val allTypes: List<NavigationType>,
        val selectedType: NavigationType
    ) : FindRoutePanelState()
}
