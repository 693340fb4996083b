/*
 * Collects source factories with their limits in call order; create makes a source from each and
 * an engine that queries them one after another, each query finishing before the next starts, and
 * joins their results.
 */
package pl.norririo.library.searchLibrary.engine

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory

/**
 * Puts a search engine together from sources, each with its own limit.
 */
class SearchRepositoryAssembler {
    private val sources = mutableListOf<Pair<SourceFactory, Limit>>()

    fun withSource(searchSourceFactory: SourceFactory, limit: Limit): SearchRepositoryAssembler = apply {
        sources.add(searchSourceFactory to limit)
    }

    /**
     * Each call makes fresh sources; sources added afterwards do not reach an engine already made.
     */
    fun create(): SearchEngine = AssembledSearchEngine(sources.map { (factory, limit) -> factory.create() to limit })

    private class AssembledSearchEngine(private val sources: List<Pair<SearchSource, Limit>>) : SearchEngine {
        override suspend fun search(clause: String): List<SearchResult> =
            sources.flatMap { (source, limit) -> source.query(clause, limit) }
    }
}
