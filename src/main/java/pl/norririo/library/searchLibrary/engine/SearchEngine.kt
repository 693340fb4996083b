package pl.norririo.library.searchLibrary.engine

import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * Searches several sources at once.
 */
interface SearchEngine {
    /** The results of every source for [clause], source after source in the order they were added. */
    suspend fun search(clause: String): List<SearchResult>
}
