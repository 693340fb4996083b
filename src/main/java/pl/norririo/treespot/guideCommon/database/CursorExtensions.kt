package pl.norririo.treespot.guideCommon.database

import android.database.Cursor
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/* Reading the columns of a query's row by name. */

internal fun Cursor.string(column: String): String =
    getColumnIndex(column).let { if (it < 0 || isNull(it)) "" else getString(it) }

internal fun Cursor.int(column: String): Int =
    getColumnIndex(column).let { if (it < 0 || isNull(it)) 0 else getInt(it) }

internal fun Cursor.intOrNull(column: String): Int? =
    getColumnIndex(column).let { if (it < 0 || isNull(it)) null else getInt(it) }

internal fun Cursor.double(column: String): Double =
    getColumnIndex(column).let { if (it < 0 || isNull(it)) 0.0 else getDouble(it) }

internal fun Cursor.boolean(column: String): Boolean = int(column) != 0

/** A date the content writes as "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null when there is none. */
internal fun Cursor.date(column: String): Date? = parseContentDate(string(column))

internal fun parseContentDate(text: String): Date? {
    if (text.isBlank()) return null
    for (pattern in listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")) {
        try {
            return SimpleDateFormat(pattern, Locale.ROOT).apply { isLenient = false }.parse(text.trim())
        } catch (exception: ParseException) {
            // Try the next pattern.
        }
    }
    return null
}

/** A date as the content writes it, to compare with its dates in SQL. */
internal fun formatContentDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(date)
