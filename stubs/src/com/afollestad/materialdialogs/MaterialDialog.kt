/*
 * Stand-in for material-dialogs 0.9.x (com.afollestad.materialdialogs.MaterialDialog), which is built
 * on the old Android support library and cannot run beside AndroidX here. Only what the map layer
 * picker calls: a dialog with a title and a single-choice list, made by MaterialDialog.Builder.
 */
package com.afollestad.materialdialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.annotation.StringRes

class MaterialDialog private constructor(private val builder: Builder) : Dialog(builder.context) {

    /** The list of choices; the chosen one is checked. */
    val listView = ListView(context).apply {
        choiceMode = AbsListView.CHOICE_MODE_SINGLE
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, builder.items)
    }

    /** The index of the checked item, -1 when none is. */
    var selectedIndex = builder.selectedIndex
        private set

    init {
        builder.title?.let { setTitle(it) }
        setContentView(listView)
        if (selectedIndex >= 0) listView.setItemChecked(selectedIndex, true)
        // As in material-dialogs without action buttons: a tap on an item chooses it at once, and
        // the dialog closes when the callback accepts the choice.
        listView.setOnItemClickListener { _, itemView, position, _ ->
            val accepted = builder.singleChoiceCallback
                ?.onSelection(this, itemView, position, builder.items[position]) ?: true
            if (accepted) {
                selectedIndex = position
                listView.setItemChecked(position, true)
                dismiss()
            } else {
                listView.setItemChecked(selectedIndex, selectedIndex >= 0)
            }
        }
    }

    /** Told when the user picks an item; returns whether the pick is taken. */
    fun interface ListCallbackSingleChoice {
        fun onSelection(dialog: MaterialDialog, itemView: View?, which: Int, text: CharSequence?): Boolean
    }

    class Builder(val context: Context) {
        internal var title: CharSequence? = null
        internal var items: List<CharSequence> = emptyList()
        internal var selectedIndex = -1
        internal var singleChoiceCallback: ListCallbackSingleChoice? = null

        fun title(@StringRes titleRes: Int) = title(context.getText(titleRes))

        fun title(title: CharSequence) = apply { this.title = title }

        fun items(items: Collection<CharSequence>) = apply { this.items = items.toList() }

        fun itemsCallbackSingleChoice(selectedIndex: Int, callback: ListCallbackSingleChoice) = apply {
            this.selectedIndex = selectedIndex
            this.singleChoiceCallback = callback
        }

        fun build() = MaterialDialog(this)

        fun show() = build().also { it.show() }
    }
}
