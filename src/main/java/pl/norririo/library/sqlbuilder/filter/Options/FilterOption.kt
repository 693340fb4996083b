package pl.norririo.library.sqlbuilder.filter.Options

/**
 * One condition of a WHERE clause on a column, written with a placeholder for its value.
 */
sealed class FilterOption(val column: String) {

    /** The condition's SQL text, with `?` where the values go. */
    abstract val sql: String

    /** The values for the placeholders of [sql], in order. */
    abstract val args: List<Any?>

    /** The column equals the value. */
    class EQ(column: String, val value: Any) : FilterOption(column) {
        override val sql: String get() = "$column = ?"
        override val args: List<Any?> get() = listOf(value)
    }
}
