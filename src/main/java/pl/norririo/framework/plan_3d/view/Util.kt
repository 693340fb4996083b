package pl.norririo.framework.plan_3d.view

import android.widget.EditText

/**
 * Turning focusability off drops the current focus. Turning it back on lets the field take focus
 * again on touch.
 */
fun EditText.removeFocus() {
    this.isFocusableInTouchMode = false
    this.isFocusable = false
    this.isFocusableInTouchMode = true
    this.isFocusable = true
}
