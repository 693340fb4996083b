/*
 * Renders one action as a row with a title, an optional description, an image and a divider. The
 * action constructor inflates the layout and renders straight away. The XML constructor only
 * inflates, so renderAction must be called later.
 */
package pl.norririo.treespot.commonUi.action

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.commonUi.databinding.ActionViewBinding

class ActionView : ConstraintLayout {

    private val binder: ActionViewBinding

    constructor(context: Context, action: Action, isLastAction: Boolean) : this(context, null) {
        renderAction(action, isLastAction)
    }

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        // The layout is attached to this view before binding, so the binding finds its child views
        // here.
        getLayoutInflater().inflate(R.layout.action_view, this, true)
        binder = ActionViewBinding.bind(this)
    }

    fun renderAction(action: Action, isLastAction: Boolean) {
        binder.title.text = action.name.getText(context)
        val description = action.description
        // With no description, the text view is hidden and its text is cleared.
        binder.description.setVisibilityBoolean(description != null)
        binder.description.text = description?.getText(context) ?: ""
        // The last action in a list gets no divider below it.
        binder.divider.setVisibilityBoolean(!isLastAction)
        action.photo.load(this).loadInto(binder.image)
    }
}
