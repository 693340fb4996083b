/*
 * Trims a list to its first entries through take.
 */
package pl.norririo.library.searchLibrary.limit

/**
 * Keeps at most [count] results.
 */
class NumberLimit private constructor(val count: Int) : Limit {
    override fun <T> apply(items: List<T>): List<T> = items.take(count)

    companion object {
        // Negative counts become 0, keeping nothing; take would throw on them.
        fun of(count: Int): NumberLimit = NumberLimit(count.coerceAtLeast(0))
    }
}
