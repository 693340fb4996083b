package pl.norririo.library.photopager.zoom_image_view

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view the user can pinch to zoom in ([isZoomable]) and drag while zoomed
 * ([isTranslatable]); a double tap or zooming back out restores the picture as the scale type
 * shows it.
 */
class ZoomageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    var isZoomable: Boolean = true
    var isTranslatable: Boolean = true

    /** The scale type the picture is shown with while it is not zoomed. */
    private var restScaleType: ScaleType = ScaleType.FIT_CENTER
    private val zoomMatrix = Matrix()
    private var zoom = 1f

    init {
        restScaleType = scaleType
    }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (!isZoomable) return false
            startZoom()
            val factor = (zoom * detector.scaleFactor).coerceIn(MIN_ZOOM, MAX_ZOOM) / zoom
            zoom *= factor
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyZoom()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!isTranslatable || !isZoomed) return false
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyZoom()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!isZoomed) return false
            reset()
            return true
        }
    })

    /** Whether the picture is shown larger than its scale type shows it. */
    val isZoomed: Boolean
        get() = zoom > 1f

    override fun setScaleType(scaleType: ScaleType) {
        if (scaleType != ScaleType.MATRIX) restScaleType = scaleType
        super.setScaleType(scaleType)
    }

    /** Shows the picture unzoomed again. */
    fun reset() {
        zoom = 1f
        super.setScaleType(restScaleType)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isZoomable && !isTranslatable) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        if (zoom <= 1f && event.actionMasked == MotionEvent.ACTION_UP) reset()
        parent?.requestDisallowInterceptTouchEvent(isZoomed)
        return super.onTouchEvent(event) || isZoomable
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        if (!isZoomed) return false
        val bounds = drawableBounds() ?: return false
        return if (direction > 0) bounds.right > width else bounds.left < 0
    }

    /** Takes over the picture's matrix from the current scale type, to zoom it from there. */
    private fun startZoom() {
        if (scaleType == ScaleType.MATRIX) return
        zoomMatrix.set(imageMatrix)
        super.setScaleType(ScaleType.MATRIX)
    }

    private fun applyZoom() {
        if (zoom <= 1f) {
            reset()
            return
        }
        imageMatrix = zoomMatrix
        invalidate()
    }

    private fun drawableBounds(): RectF? {
        val picture = drawable ?: return null
        val bounds = RectF(0f, 0f, picture.intrinsicWidth.toFloat(), picture.intrinsicHeight.toFloat())
        imageMatrix.mapRect(bounds)
        return bounds
    }

    private companion object {
        const val MIN_ZOOM = 1f
        const val MAX_ZOOM = 8f
    }
}
