package pl.norririo.library.searchLibrary.source

/**
 * Makes a search source for each search engine that is built.
 */
interface SourceFactory {
    fun create(): SearchSource
}
