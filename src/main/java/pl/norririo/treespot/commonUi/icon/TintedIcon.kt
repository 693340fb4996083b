/*
 * An ImageView that picks its tint from the high-contrast preference: the high-contrast colour
 * when it is enabled, the normal colour otherwise.
 */
package pl.norririo.treespot.commonUi.icon

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import pl.norririo.library.view_utils_library.setTintColorResource
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonUi.R

class TintedIcon(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {

    /**
     * The preference is read once at construction, so icons already created keep their tint if it
     * changes later.
     */
    init {
        if(ApplicationPreferences().highContrastEnabled) {
            this.setTintColorResource(R.color.HighContrast_TintedIcon)
        } else {
            this.setTintColorResource(R.color.TintedIcon)
        }
    }
}
