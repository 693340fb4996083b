package pl.norririo.library.view_utils_library.insets

import android.view.WindowInsets

/**
 * The system window insets (status bar, navigation bar) in pixels.
 */
data class Insets(val left: Int, val top: Int, val right: Int, val bottom: Int) {

    constructor(windowInsets: WindowInsets) : this(
        windowInsets.systemWindowInsetLeft,
        windowInsets.systemWindowInsetTop,
        windowInsets.systemWindowInsetRight,
        windowInsets.systemWindowInsetBottom
    )
}
