package pl.norririo.library.sqlbuilder.sqlBuilder

/**
 * A finished SQL statement with its values kept apart: every `?` in [sql] takes the matching entry
 * of [args], in order.
 */
class RawSql(val sql: String, val args: List<Any?> = emptyList()) {

    /** The values as SQLite's query calls take them; null stays null. */
    fun argsAsStrings(): Array<String?> = args.map { it?.toString() }.toTypedArray()

    /** This statement with more text after it and the values that text needs. */
    fun append(moreSql: String, vararg moreArgs: Any?): RawSql = RawSql("$sql $moreSql", args + moreArgs)

    override fun toString(): String = "$sql $args"
}
