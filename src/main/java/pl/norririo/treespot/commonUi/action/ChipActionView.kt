/*
 * Shows one action as a chip with its name and icon, and reports taps through onActionClick. The
 * action constructor renders at once, while the XML constructor waits for renderAction.
 */
package pl.norririo.treespot.commonUi.action

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonUi.databinding.ChipActionViewBinding
import pl.norririo.treespot.commonUi.R

class ChipActionView : ConstraintLayout {

    private val binder: ChipActionViewBinding
    var onActionClick: ((Action) -> Unit)? = null

    constructor(context: Context, action: Action) : this(context, null) {
        renderAction(action)
    }

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        getLayoutInflater().inflate(R.layout.chip_action_view, this, true)
        binder = ChipActionViewBinding.bind(this)
    }

    fun renderAction(action: Action) {
        // The action's photo must be a Photo.Resource, because any other kind makes this cast
        // throw.
        val resource = action.photo as Photo.Resource
        binder.chip.setChipIconResource(resource.resource)
        binder.chip.text = action.name.getText(context)
        binder.chip.setOnClickListener {
            // The callback is read at tap time, so one set after rendering still gets clicks.
            // While it is null, taps are ignored.
            onActionClick?.invoke(action)
        }
    }
}
