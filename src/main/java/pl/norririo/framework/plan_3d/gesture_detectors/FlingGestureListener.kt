package pl.norririo.framework.plan_3d.gesture_detectors

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Gesture listener of the plan view. It takes every touch from its start, so the subclass gets
 * the flings, long presses and taps that follow.
 */
abstract class FlingGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true
}
