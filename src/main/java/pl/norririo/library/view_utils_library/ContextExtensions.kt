package pl.norririo.library.view_utils_library

import android.content.Context
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/** Pixels for [value] density-independent pixels. */
fun Context.dip(value: Int): Int = dip(value.toFloat())

/** Pixels for [value] density-independent pixels. */
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).roundToInt()

/** Pixels for [value] density-independent pixels, as a float (for elevations and translations). */
@JvmName("dipFloat")
fun dip(context: Context, value: Int): Float = value * context.resources.displayMetrics.density

/** A short toast. */
fun Context.toast(@StringRes message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** A short toast. */
fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** A long toast. */
fun Context.longToast(@StringRes message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

/** A long toast. */
fun Context.longToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

/** The colour of a colour resource. */
@ColorInt
fun loadColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/** The colour that a theme attribute (for example R.attr.colorPrimary) resolves to. */
@ColorInt
fun loadColorAttr(context: Context, @AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attr, typedValue, true)
    return if (typedValue.resourceId != 0) ContextCompat.getColor(context, typedValue.resourceId)
    else typedValue.data
}

/**
 * The colour resource id that a theme attribute points to, for APIs that take a resource id; 0
 * when the attribute holds a plain colour value.
 */
@ColorRes
fun getAttrColorRes(context: Context, @AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}
