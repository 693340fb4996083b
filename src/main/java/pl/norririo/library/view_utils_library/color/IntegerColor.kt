package pl.norririo.library.view_utils_library.color

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * A colour as its ARGB integer.
 */
data class IntegerColor(@ColorInt val color: Int) {

    /** A colour state list with this one colour for every state. */
    fun toColorStateList(): ColorStateList = ColorStateList.valueOf(color)
}

/** The colour of a colour resource. */
fun Context.loadIntegerColor(@ColorRes colorRes: Int): IntegerColor =
    IntegerColor(ContextCompat.getColor(this, colorRes))
