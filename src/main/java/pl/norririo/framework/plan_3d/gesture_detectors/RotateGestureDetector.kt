package pl.norririo.framework.plan_3d.gesture_detectors

import android.content.Context
import android.view.MotionEvent

/**
 * Detects two fingers turning about each other. The turn starts with the second finger down and
 * ends when a finger leaves.
 */
class RotateGestureDetector(context: Context, private val listener: OnRotateGestureListener) :
    TwoFingerGestureDetector(context) {

    interface OnRotateGestureListener {
        /**
         * Returning true takes the delta as used, so the next one is measured from here.
         */
        fun onRotate(detector: RotateGestureDetector?): Boolean
        fun onRotateBegin(detector: RotateGestureDetector?): Boolean
        fun onRotateEnd(detector: RotateGestureDetector?)
    }

    open class SimpleOnRotateGestureListener : OnRotateGestureListener {
        override fun onRotate(detector: RotateGestureDetector?): Boolean = false
        override fun onRotateBegin(detector: RotateGestureDetector?): Boolean = true
        override fun onRotateEnd(detector: RotateGestureDetector?) {}
    }

    private var previousAngle = 0f

    /**
     * How far the line between the two fingers turned clockwise on screen since the last used
     * event, in degrees between -180 and 180.
     */
    var rotationDegreesDelta = 0f
        private set

    override fun onTwoFingersDown(event: MotionEvent) {
        previousAngle = angle(event)
        rotationDegreesDelta = 0f
        isInProgress = listener.onRotateBegin(this)
    }

    override fun onTwoFingersMove(event: MotionEvent) {
        if (!isInProgress) return
        val current = angle(event)
        var delta = current - previousAngle
        if (delta > 180f) delta -= 360f
        if (delta < -180f) delta += 360f
        rotationDegreesDelta = delta
        if (listener.onRotate(this)) previousAngle = current
    }

    override fun onGestureEnd() {
        listener.onRotateEnd(this)
    }

    private fun angle(event: MotionEvent): Float = Math.toDegrees(
        Math.atan2(
            (event.getY(1) - event.getY(0)).toDouble(),
            (event.getX(1) - event.getX(0)).toDouble()
        )
    ).toFloat()
}
