package pl.norririo.framework.plan_3d.gesture_detectors

import android.content.Context
import android.view.MotionEvent
import kotlin.math.abs
import kotlin.math.atan2

/**
 * Detects two fingers side by side moving up or down together (a shove), as used to tilt a map.
 * It starts once both fingers have moved the same way vertically by more than the touch slop,
 * while the line between them is within 35 degrees of level.
 */
class ShoveGestureDetector(context: Context, private val listener: OnShoveGestureListener) :
    TwoFingerGestureDetector(context) {

    interface OnShoveGestureListener {
        /**
         * Returning true takes the delta as used, so the next one is measured from here.
         */
        fun onShove(detector: ShoveGestureDetector?): Boolean
        fun onShoveBegin(detector: ShoveGestureDetector?): Boolean
        fun onShoveEnd(detector: ShoveGestureDetector?)
    }

    open class SimpleOnShoveGestureListener : OnShoveGestureListener {
        override fun onShove(detector: ShoveGestureDetector?): Boolean = false
        override fun onShoveBegin(detector: ShoveGestureDetector?): Boolean = true
        override fun onShoveEnd(detector: ShoveGestureDetector?) {}
    }

    private var startY0 = 0f
    private var startY1 = 0f
    private var previousY = 0f
    private var twoFingers = false

    /**
     * How far the two fingers moved down together (average, in pixels) since the last used event;
     * negative when they moved up.
     */
    var shovePixelsDelta = 0f
        private set

    override fun onTwoFingersDown(event: MotionEvent) {
        startY0 = event.getY(0)
        startY1 = event.getY(1)
        previousY = (startY0 + startY1) / 2
        shovePixelsDelta = 0f
        twoFingers = true
    }

    override fun onTwoFingersMove(event: MotionEvent) {
        if (!twoFingers) return
        val averageY = (event.getY(0) + event.getY(1)) / 2
        if (!isInProgress) {
            val move0 = event.getY(0) - startY0
            val move1 = event.getY(1) - startY1
            val sameWay = move0 * move1 > 0
            val farEnough = abs(move0) > touchSlop && abs(move1) > touchSlop
            if (!(sameWay && farEnough && isLevel(event))) return
            previousY = (startY0 + startY1) / 2
            isInProgress = listener.onShoveBegin(this)
            if (!isInProgress) return
        }
        shovePixelsDelta = averageY - previousY
        if (listener.onShove(this)) previousY = averageY
    }

    override fun onGestureEnd() {
        listener.onShoveEnd(this)
    }

    override fun onReset() {
        twoFingers = false
    }

    private fun isLevel(event: MotionEvent): Boolean {
        val dx = abs(event.getX(1) - event.getX(0))
        val dy = abs(event.getY(1) - event.getY(0))
        return Math.toDegrees(atan2(dy, dx).toDouble()) < 35.0
    }
}
