package pl.norririo.treespot.commonUi.shortcut

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import pl.norririo.treespot.commonUi.databinding.ViewShortcutBinding

/**
 * One row of a detail screen's shortcuts: icon, name and an arrow; a tap runs the shortcut's action.
 */
class ShortcutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: ViewShortcutBinding

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        binding = ViewShortcutBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, shortcut: Shortcut) : this(context) {
        render(shortcut)
    }

    /** Shows [shortcut] and makes a tap on the row run its action. */
    fun render(shortcut: Shortcut) {
        binding.shortcutName.setText(shortcut.name)
        shortcut.icon.load(this).loadInto(binding.shortcutIcon)
        setOnClickListener { shortcut.action() }
    }
}
