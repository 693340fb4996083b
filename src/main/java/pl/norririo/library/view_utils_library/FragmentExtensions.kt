package pl.norririo.library.view_utils_library

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** Pixels for [value] density-independent pixels. */
fun Fragment.dip(value: Int): Int = requireContext().dip(value)

/** A short toast. */
fun Fragment.toast(@StringRes message: Int) = requireContext().toast(message)

/** A short toast. */
fun Fragment.toast(message: CharSequence) = requireContext().toast(message)

/** A long toast. */
fun Fragment.longToast(@StringRes message: Int) = requireContext().longToast(message)

/** A long toast. */
fun Fragment.longToast(message: CharSequence) = requireContext().longToast(message)

/** The colour that a theme attribute resolves to. */
@ColorInt
fun Fragment.loadColorAttr(@AttrRes attr: Int): Int = loadColorAttr(requireContext(), attr)
