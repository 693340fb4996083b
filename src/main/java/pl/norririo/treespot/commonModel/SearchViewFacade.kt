package pl.norririo.treespot.commonModel

import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat

/**
 * Hands every query typed into [searchView] to [onQuery], as the user types and when the query is
 * submitted; clearing the field gives an empty query.
 */
class SearchViewFacade(
    private val searchView: SearchView,
    private val onQuery: (String) -> Unit
) {

    init {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                onQuery(query.orEmpty())
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                onQuery(newText.orEmpty())
                return true
            }
        })
    }

    /** Colours the search field and its icons to be read on the app bar. */
    fun prepareSearchViewColor() {
        val context = searchView.context
        val text = ContextCompat.getColor(context, R.color.white)
        searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.apply {
            setTextColor(text)
            setHintTextColor(ContextCompat.getColor(context, R.color.search_hint))
        }
        listOf(
            androidx.appcompat.R.id.search_button,
            androidx.appcompat.R.id.search_close_btn,
            androidx.appcompat.R.id.search_mag_icon
        ).forEach { id -> searchView.findViewById<ImageView>(id)?.setColorFilter(text) }
    }
}
