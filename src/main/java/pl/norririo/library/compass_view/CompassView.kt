package pl.norririo.library.compass_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * A compass needle, drawn pointing up with its north half red; the view's rotation turns it.
 */
class CompassView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val northPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val southPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centreX = width / 2f
        val centreY = height / 2f
        val length = min(width, height) / 2f
        val halfWidth = length / 4f
        drawHalf(canvas, centreX, centreY, centreY - length, halfWidth, northPaint)
        drawHalf(canvas, centreX, centreY, centreY + length, halfWidth, southPaint)
    }

    /** One half of the needle: a triangle from the centre line to its tip. */
    private fun drawHalf(canvas: Canvas, centreX: Float, centreY: Float, tipY: Float, halfWidth: Float, paint: Paint) {
        path.reset()
        path.moveTo(centreX, tipY)
        path.lineTo(centreX + halfWidth, centreY)
        path.lineTo(centreX - halfWidth, centreY)
        path.close()
        canvas.drawPath(path, paint)
    }
}
