/*
 * Sets its view to GONE when the animation ends, so a slide-out or fade leaves the panel hidden.
 */
package pl.norririo.framework.plan_3d.view

import android.view.View
import android.view.animation.Animation

class HideOnEndAnimationListener : Animation.AnimationListener {
    internal var mView: View

    constructor(mView: View) {
        this.mView = mView
    }

    override fun onAnimationEnd(animation: Animation) {
        mView.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationStart(animation: Animation) {}
}
