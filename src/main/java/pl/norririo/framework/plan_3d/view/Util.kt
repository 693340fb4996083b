package pl.norririo.framework.plan_3d.view

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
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

/**
 * Slide and fade animations of the plan's panels. A panel slides in visible and slides or fades
 * out to GONE when its animation ends; the duration is the system's short animation time. A
 * missing (null) view is left alone.
 */
class Util {

    fun slideInRight(context: Context, view: View?) = slideIn(context, view, slide(1f, 0f, 0f, 0f))

    fun slideOutRight(context: Context, view: View?) = slideOut(context, view, slide(0f, 1f, 0f, 0f))

    fun slideInTop(context: Context, view: View?) = slideIn(context, view, slide(0f, 0f, -1f, 0f))

    fun slideOutTop(context: Context, view: View?) = slideOut(context, view, slide(0f, 0f, 0f, -1f))

    fun animateFade(context: Context, view: View?) = slideOut(context, view, AlphaAnimation(1f, 0f))

    /**
     * A panel already shown stays as it is; one sliding out comes back.
     */
    private fun slideIn(context: Context, view: View?, animation: Animation) {
        view ?: return
        val shown = view.visibility == View.VISIBLE && view.animation == null
        view.clearAnimation()
        view.visibility = View.VISIBLE
        if (!shown) {
            animation.duration = duration(context)
            view.startAnimation(animation)
        }
    }

    /**
     * A panel already hidden, or hidden by ending its running animation, stays as it is.
     */
    private fun slideOut(context: Context, view: View?, animation: Animation) {
        view ?: return
        if (view.visibility != View.VISIBLE) return
        view.clearAnimation()
        if (view.visibility != View.VISIBLE) return
        animation.duration = duration(context)
        animation.setAnimationListener(HideOnEndAnimationListener(view))
        view.startAnimation(animation)
    }

    private fun slide(fromX: Float, toX: Float, fromY: Float, toY: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
    )

    private fun duration(context: Context): Long =
        context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
}
