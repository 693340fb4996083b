package pl.norririo.library.searchLibrary.filter

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import java.util.Locale

/**
 * Keeps the results whose name contains the search clause, case and accents aside; names that
 * start with it come first.
 */
class NameQueryFilter<T : SearchResult>(private val clause: String) {

    fun matches(result: SearchResult): Boolean = normalize(result.name).contains(normalize(clause))

    fun filterLimit(items: MutableList<out T>, limit: Limit): List<T> {
        val query = normalize(clause)
        val matching = items.filter { normalize(it.name).contains(query) }
            .sortedBy { if (normalize(it.name).startsWith(query)) 0 else 1 }
        return limit.apply(matching)
    }

    companion object {
        /** Lower case without diacritics, so "Łódź" matches "lodz". */
        fun normalize(text: String): String =
            java.text.Normalizer.normalize(text.trim().lowercase(Locale.ROOT), java.text.Normalizer.Form.NFD)
                .replace(Regex("\\p{M}+"), "")
                .replace('ł', 'l')
    }
}
