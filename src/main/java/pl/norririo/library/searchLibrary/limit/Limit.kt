package pl.norririo.library.searchLibrary.limit

/**
 * How many of a source's results a search keeps.
 */
interface Limit {
    /** The results of [items] the limit keeps, in order. */
    fun <T> apply(items: List<T>): List<T>
}
