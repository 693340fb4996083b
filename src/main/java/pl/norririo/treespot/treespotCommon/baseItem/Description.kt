package pl.norririo.treespot.treespotCommon.baseItem

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * An item's description as the content gives it: HTML text.
 */
@JvmInline
value class Description(val html: String) {

    fun isEmpty(): Boolean = html.isBlank()

    /** Shows the description in [textView], its links clickable. */
    fun loadToTextView(textView: TextView) {
        textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}

/** Shows [description] in this view. */
fun TextView.setDescription(description: Description) {
    description.loadToTextView(this)
}
