package pl.norririo.framework.plan_3d.gesture_detectors

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent

/**
 * Follows the focus point of a touch (the average of all its fingers) from the first finger down
 * to the last finger up. Fingers joining or leaving do not make the focus jump.
 */
class MoveGestureDetector(context: Context, private val listener: OnMoveGestureListener) {

    interface OnMoveGestureListener {
        /**
         * Returning true takes the delta as used, so the next one is measured from here.
         */
        fun onMove(detector: MoveGestureDetector?): Boolean
        fun onMoveBegin(detector: MoveGestureDetector?): Boolean
        fun onMoveEnd(detector: MoveGestureDetector?)
    }

    open class SimpleOnMoveGestureListener : OnMoveGestureListener {
        override fun onMove(detector: MoveGestureDetector?): Boolean = false
        override fun onMoveBegin(detector: MoveGestureDetector?): Boolean = true
        override fun onMoveEnd(detector: MoveGestureDetector?) {}
    }

    private val previousFocus = PointF()
    private var inProgress = false

    /**
     * How far the focus point moved, in pixels, since the last used event.
     */
    val focusDelta = PointF()

    private val focus = PointF()

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                focusOf(event, -1, previousFocus)
                focusDelta.set(0f, 0f)
                inProgress = listener.onMoveBegin(this)
            }
            MotionEvent.ACTION_POINTER_DOWN -> focusOf(event, -1, previousFocus)
            // measured without the finger that leaves, as the next move will be
            MotionEvent.ACTION_POINTER_UP -> focusOf(event, event.actionIndex, previousFocus)
            MotionEvent.ACTION_MOVE -> if (inProgress) {
                focusOf(event, -1, focus)
                focusDelta.set(focus.x - previousFocus.x, focus.y - previousFocus.y)
                if (listener.onMove(this)) previousFocus.set(focus)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (inProgress) {
                inProgress = false
                listener.onMoveEnd(this)
            }
        }
        return true
    }

    private fun focusOf(event: MotionEvent, skipIndex: Int, out: PointF) {
        var x = 0f
        var y = 0f
        var count = 0
        for (i in 0 until event.pointerCount) {
            if (i == skipIndex) continue
            x += event.getX(i)
            y += event.getY(i)
            count++
        }
        if (count > 0) out.set(x / count, y / count)
    }
}
