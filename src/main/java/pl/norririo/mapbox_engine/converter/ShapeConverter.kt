package pl.norririo.mapbox_engine.converter

import android.graphics.Color
import com.mapbox.mapboxsdk.plugins.annotation.FillOptions
import com.mapbox.mapboxsdk.plugins.annotation.LineOptions
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.PolylineOptions

/** The line in the colour's RGB with its alpha as the opacity; the dash pattern comes from the manager. */
internal fun PolylineOptions.toMapboxLineOptions(): LineOptions = LineOptions()
    .withLatLngs(points.map { it.toMapboxLatLng() })
    .withLineColor(color.toRgbString())
    .withLineOpacity(Color.alpha(color) / 255f)
    .withLineWidth(width)
    .withLineOffset(offset)

internal fun PolygonOptions.toMapboxFillOptions(): FillOptions = FillOptions()
    .withLatLngs(listOf(points.map { it.toMapboxLatLng() }))
    .withFillColor(fillColor.toRgbString())
    .withFillOpacity(Color.alpha(fillColor) / 255f)

/** A Mapbox style colour, e.g. "rgb(255, 0, 0)" for red. */
internal fun Int.toRgbString() = "rgb(${Color.red(this)}, ${Color.green(this)}, ${Color.blue(this)})"
