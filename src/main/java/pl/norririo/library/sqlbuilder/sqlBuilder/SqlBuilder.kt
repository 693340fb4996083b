package pl.norririo.library.sqlbuilder.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption

/**
 * Builds one SELECT statement: the columns and tables a subclass chooses, then the filters and
 * sort terms added to it. Every value goes in as a parameter.
 */
abstract class SqlBuilder<T : SqlBuilder<T>> {
    private val columns = mutableListOf<String>()
    private val columnArgs = mutableListOf<Any?>()
    private val joins = mutableListOf<String>()
    private val joinArgs = mutableListOf<Any?>()
    private val filters = mutableListOf<FilterOption>()
    private val sorts = mutableListOf<SortOption>()

    /** The table (with its alias) the statement reads from. */
    protected abstract val from: String

    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T

    /** Adds a selected column or expression, with the values its placeholders take. */
    protected fun select(column: String, vararg args: Any?): T {
        columns.add(column)
        columnArgs.addAll(args)
        return self()
    }

    /** Adds a join clause, with the values its placeholders take. */
    protected fun join(clause: String, vararg args: Any?): T {
        joins.add(clause)
        joinArgs.addAll(args)
        return self()
    }

    /** Adds the condition the caller builds for [column]. */
    protected fun filter(column: String, option: (String) -> FilterOption): T {
        filters.add(option(column))
        return self()
    }

    /** Adds the sort term the caller builds for [column]. */
    protected fun sort(column: String, option: (String) -> SortOption): T {
        sorts.add(option(column))
        return self()
    }

    /** The order used when no sort term was added. */
    protected open val defaultOrder: String? = null

    fun buildSql(): RawSql {
        val sql = StringBuilder("SELECT ")
        sql.append(if (columns.isEmpty()) "*" else columns.joinToString(", "))
        sql.append(" FROM ").append(from)
        joins.forEach { sql.append(' ').append(it) }
        if (filters.isNotEmpty()) sql.append(" WHERE ").append(filters.joinToString(" AND ") { it.sql })
        if (sorts.isNotEmpty()) {
            sql.append(" ORDER BY ").append(sorts.joinToString(", ") { it.sql })
        } else {
            defaultOrder?.let { sql.append(" ORDER BY ").append(it) }
        }
        return RawSql(sql.toString(), columnArgs + joinArgs + filters.flatMap { it.args })
    }
}
