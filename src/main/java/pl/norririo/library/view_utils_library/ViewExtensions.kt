package pl.norririo.library.view_utils_library

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Makes the view visible. */
fun View.showView() {
    visibility = View.VISIBLE
}

/** Removes the view from the layout (GONE). */
fun View.hideView() {
    visibility = View.GONE
}

/** Makes the view invisible while it keeps its place in the layout (INVISIBLE). */
fun View.evanesceView() {
    visibility = View.INVISIBLE
}

/** Shows the view when [visible] is true, otherwise hides it (GONE). */
fun View.setVisibilityBoolean(visible: Boolean) {
    if (visible) showView() else hideView()
}

/** Sets the click listener; `view onClick { ... }` works as well. */
infix fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** Calls [action] with the new text after every change of the text. */
fun TextView.onTextChanged(action: (CharSequence) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            action(s ?: "")
        }

        override fun afterTextChanged(s: Editable?) {}
    })
}

/** Changes only the top padding. */
fun View.setTopPadding(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

/** Changes only the bottom padding. */
fun View.setBottomPadding(bottom: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
}

/** Scales the view equally in both directions. */
fun View.setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
}

/** The layout inflater of the view's context. */
fun View.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)

/** Pixels for [value] density-independent pixels. */
fun View.dip(value: Int): Int = context.dip(value)

/** Sets the text colour from a theme attribute (for example R.attr.colorSecondary). */
fun TextView.setTextColorAttrResource(@AttrRes attr: Int) {
    setTextColor(loadColorAttr(context, attr))
}

/** Tints the image with a colour resource. */
fun ImageView.setTintColorResource(@ColorRes colorRes: Int) {
    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
}
