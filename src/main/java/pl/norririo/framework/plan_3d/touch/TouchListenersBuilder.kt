/*
 * Routes touch events from one view to the plan's camera controller through scale, rotate, shove
 * and move detectors plus a GestureDetector for fling, long press and tap. assignListener has to
 * run first, because it creates the fling detector and installs the listener. Each event first
 * stops any smooth move to a target, then goes to every detector in a fixed order. The scale,
 * rotate and shove listeners share beginEvents, which the move listener reads to suppress panning
 * while one of those gestures is active.
 */
package pl.norririo.framework.plan_3d.touch

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import pl.norririo.framework.plan_3d.gesture_detectors.FlingGestureListener
import pl.norririo.framework.plan_3d.gesture_detectors.MoveGestureDetector
import pl.norririo.framework.plan_3d.gesture_detectors.RotateGestureDetector
import pl.norririo.framework.plan_3d.gesture_detectors.ShoveGestureDetector
import pl.norririo.gdx.plan3d.PlanGdx

class TouchListenersBuilder(
    private val context: Context,
    private val planGdx: PlanGdx,
) {

    /**
     * Count of scale, rotate and shove gestures between their begin and end callbacks; 0 means
     * none is active.
     */
    private var beginEvents = 0

    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())
    private val rotateDetector = RotateGestureDetector(context, RotateListener())
    private val shoveDetector = ShoveGestureDetector(context, ShoveListener())
    private val moveDetector = MoveGestureDetector(context, MoveListener())

    private var flingDetector: GestureDetector? = null

    fun assignListener(gdxView: View, onTapAction: () -> Boolean) {
        // Each call replaces the previous fling detector; taps are forwarded to the given action.
        flingDetector = GestureDetector(
            context,
            FlingListener(
                onTapAction = {
                    onTapAction.invoke()
                })
        )
        // Returning true consumes every event, so the view keeps receiving the rest of each
        // gesture.
        gdxView.setOnTouchListener { _, event ->

            planGdx.cameraController.isSmoothMovingToTarget = false

            // Scale, rotate and shove see the event before the move detector, so a gesture begun
            // by this event has already raised beginEvents when panning checks it.
            scaleDetector.onTouchEvent(event)
            rotateDetector.onTouchEvent(event)
            shoveDetector.onTouchEvent(event)
            moveDetector.onTouchEvent(event)

            // The detectors' return values are ignored; the listener always consumes the event.
            flingDetector!!.onTouchEvent(event)
            return@setOnTouchListener true
        }
    }

    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        override fun onScale(detector: ScaleGestureDetector?): Boolean {
            detector?.apply {
                // scaleFactor is the ratio of the current finger span to the previous one, e.g.
                // 1.1 after spreading by 10%.
                planGdx.cameraController.zoomByInteraction(scaleFactor)
            }
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
            beginEvents++
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector?) {
            beginEvents--
            super.onScaleEnd(detector)
        }

    }

    inner class RotateListener : RotateGestureDetector.SimpleOnRotateGestureListener() {

        override fun onRotate(detector: RotateGestureDetector?): Boolean {
            detector?.apply {
                planGdx.cameraController.rotateLeftByInteraction(rotationDegreesDelta)
            }
            return true
        }

        override fun onRotateBegin(detector: RotateGestureDetector?): Boolean {
            beginEvents++
            return true
        }

        override fun onRotateEnd(detector: RotateGestureDetector?) {
            beginEvents--
            super.onRotateEnd(detector)
        }

    }

    inner class ShoveListener : ShoveGestureDetector.SimpleOnShoveGestureListener() {

        override fun onShove(detector: ShoveGestureDetector?): Boolean {
            detector?.apply {
                // Pixels become dp and are then divided by 10, e.g. 30 px at density 3 gives 10 dp
                // and a tilt step of 1.
                planGdx.cameraController.rotateUpByInteraction(
                    (shovePixelsDelta / context.resources.displayMetrics.density) / 10
                )
            }
            return true
        }

        override fun onShoveBegin(detector: ShoveGestureDetector?): Boolean {
            beginEvents++
            return true
        }

        override fun onShoveEnd(detector: ShoveGestureDetector?) {
            beginEvents--
            super.onShoveEnd(detector)
        }

    }

    inner class MoveListener : MoveGestureDetector.SimpleOnMoveGestureListener() {

        override fun onMove(detector: MoveGestureDetector?): Boolean {
            // Panning is ignored while a scale, rotate or shove gesture is in progress
            if (beginEvents != 0) return true
            detector?.apply {
                val focusDelta = this.focusDelta
                val zoom = planGdx.cameraController.zoom
                val density = context.resources.displayMetrics.density
                planGdx.cameraController.run {
                    // Example: 60 px at density 3 is 20 dp; with zoom 2 the divisor 40 / 2 is 20,
                    // so the step is -1 right. A larger zoom gives a larger step for the same
                    // finger travel.
                    moveRightByInteraction((-focusDelta.x / density) / (40 / zoom))
                    moveForwardByInteraction((focusDelta.y / density) / (40 / zoom))
                }
            }
            return true
        }

    }

    inner class FlingListener(private val onTapAction: () -> Boolean) : FlingGestureListener() {
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            val zoom = planGdx.cameraController.zoom
            val density = context.resources.displayMetrics.density
            planGdx.cameraController.run {
                // Example: 3000 px/s at density 3 is 1000; with zoom 1 the divisor is 100, giving
                // a velocity of -10.
                setVelocity(
                    -(velocityX / density) / (100 / zoom),
                    -(velocityY / density) / (100 / zoom)
                )
            }
            return false
        }

        override fun onLongPress(e: MotionEvent?) {
            e?.apply {
                // Passes the press position in view pixel coordinates.
                planGdx.cameraController.longClick(x, y)
            }
        }

        override fun onSingleTapUp(event: MotionEvent?): Boolean {
            // The tap action gets the first chance; the camera click happens only when it returns
            // false.
            if (!onTapAction.invoke()) {
                event?.apply {
                    planGdx.cameraController.click(x, y)
                }
            }
            return false
        }
    }


}
