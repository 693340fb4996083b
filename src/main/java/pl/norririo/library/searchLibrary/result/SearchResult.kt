package pl.norririo.library.searchLibrary.result

/**
 * Something a search can find; it is matched by its [name].
 */
interface SearchResult {
    val name: String
}
