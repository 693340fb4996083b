package pl.norririo.treespot.commonModel.screenSearch

import androidx.annotation.StringRes
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.commonModel.R

/**
 * A screen of the app that a search can find by its name (in the app's current language).
 */
sealed class SearchResultScreen(@StringRes val nameResource: Int) : SearchResult {
    override val name: String
        get() = TreespotApplication.application.getString(nameResource)

    class Settings : SearchResultScreen(R.string.search_screen_settings)
    class Articles : SearchResultScreen(R.string.search_screen_articles)
    class Places : SearchResultScreen(R.string.search_screen_places)
    class Trips : SearchResultScreen(R.string.search_screen_trips)
    class Favourite : SearchResultScreen(R.string.search_screen_favourite)
}
