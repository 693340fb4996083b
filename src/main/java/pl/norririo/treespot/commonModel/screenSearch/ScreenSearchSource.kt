/*
 * Offers a fixed set of app screens as a search source. The factory builds a list of five screen
 * results, and each query filters that list by name against the clause and cuts the matches down
 * to the limit.
 */
package pl.norririo.treespot.commonModel.screenSearch

import pl.norririo.library.searchLibrary.filter.NameQueryFilter
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory

class ScreenSearchSource(val screens: List<SearchResultScreen>) : SearchSource {
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        val filter = NameQueryFilter<SearchResult>(clause)
        // toMutableList makes a fresh copy on every query, so whatever the filter does to its list
        // never reaches screens.
        return filter.filterLimit(screens.toMutableList(), limit)
    }

    class Factory : SourceFactory {
        override fun create(): SearchSource {
            val screens = listOf(
                SearchResultScreen.Settings(),
                SearchResultScreen.Articles(),
                SearchResultScreen.Places(),
                SearchResultScreen.Trips(),
                SearchResultScreen.Favourite()
            )
            return ScreenSearchSource(screens)
        }
    }
}
