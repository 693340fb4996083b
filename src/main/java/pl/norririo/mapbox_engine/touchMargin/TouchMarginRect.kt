package pl.norririo.mapbox_engine.touchMargin

import android.graphics.PointF
import android.graphics.RectF

/** The square reaching pixelMargin pixels from the touched point on every side; the point itself for 0. */
class TouchMarginRect(point: PointF, pixelMargin: Int) : RectF(
    point.x - pixelMargin,
    point.y - pixelMargin,
    point.x + pixelMargin,
    point.y + pixelMargin,
)
