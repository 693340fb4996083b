package pl.norririo.library.sqlbuilder.sorter

/**
 * One term of an ORDER BY clause.
 */
sealed class SortOption(val column: String) {

    abstract val sql: String

    /** Ascending, text compared without regard to case. */
    class ASC(column: String) : SortOption(column) {
        override val sql: String get() = "$column COLLATE NOCASE ASC"
    }
}
