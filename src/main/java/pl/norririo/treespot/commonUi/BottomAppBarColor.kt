/*
 * Tints the bottom app bar black under high contrast and the primary colour otherwise; the
 * preference is read once per call, so a later change needs another call.
 */
package pl.norririo.treespot.commonUi

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.google.android.material.bottomappbar.BottomAppBar
import pl.norririo.treespot.commonModel.ApplicationPreferences

/**
 * Colours the bar for the chosen contrast.
 */
fun BottomAppBar.prepareColor() {
    val color = if (ApplicationPreferences().highContrastEnabled) R.color.black else R.color.colorPrimary
    backgroundTint = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}
