/*
 * Stand-in for the Mapbox annotation plugin v9 managers (com.mapbox.mapboxsdk.plugins.annotation:
 * SymbolManager, LineManager, FillManager). The served plugin draws through the Mapbox Maps SDK,
 * whose map never becomes ready here (native library). A manager keeps its annotations by id (ids
 * count from 0 in each manager, as in the plugin), puts its layer on the map's style, and for
 * symbols passes the user's taps on them to the click listeners.
 */
package com.mapbox.mapboxsdk.plugins.annotation

import android.graphics.RectF
import androidx.collection.LongSparseArray
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.Layer

abstract class AnnotationManager<T : Annotation, O> internal constructor(
    mapView: MapView,
    protected val mapboxMap: MapboxMap,
    style: Style,
    kind: String,
) {
    val annotations = LongSparseArray<T>()
    private var currentId = 0L

    internal val layerId = "mapbox-android-$kind-layer-${nextLayer++}"

    init {
        style.addLayer(Layer(layerId))
        mapboxMap.annotationManagers.add(this)
    }

    protected abstract fun make(id: Long, options: O): T

    fun create(options: O): T = make(currentId++, options).also { annotations.put(it.id, it) }

    /** Takes the annotation's changed properties (it is drawn from the object itself). */
    fun update(annotation: T) {
        if (annotations.containsKey(annotation.id)) annotations.put(annotation.id, annotation)
    }

    fun delete(annotation: T) {
        annotations.remove(annotation.id)
    }

    /** The topmost first. */
    internal fun annotationsUnder(rect: RectF): List<T> =
        (annotations.size() - 1 downTo 0).map { annotations.valueAt(it) }.filter { it.isUnder(rect, mapboxMap) }

    internal fun featuresIn(rect: RectF): List<Feature> = annotationsUnder(rect).map { it.toFeature() }

    private companion object {
        var nextLayer = 1
    }
}

/** Told when the user taps a symbol; returns true when it has handled the tap. */
fun interface OnSymbolClickListener {
    fun onAnnotationClick(t: Symbol): Boolean
}

class SymbolManager(mapView: MapView, mapboxMap: MapboxMap, style: Style) :
    AnnotationManager<Symbol, SymbolOptions>(mapView, mapboxMap, style, "symbol") {

    var iconAllowOverlap: Boolean? = null

    private val clickListeners = mutableListOf<OnSymbolClickListener>()

    init {
        // As in the plugin, a tap on a symbol goes to the symbol's listeners before the map's
        // later click listeners, which are not told when one of them handles it.
        mapboxMap.addOnMapClickListener { latLng ->
            val point = mapboxMap.projection.toScreenLocation(latLng)
            val symbol = annotationsUnder(RectF(point.x, point.y, point.x, point.y)).firstOrNull()
            symbol != null && clickListeners.toList().any { it.onAnnotationClick(symbol) }
        }
    }

    override fun make(id: Long, options: SymbolOptions) = Symbol(id, options)

    fun addClickListener(listener: OnSymbolClickListener) {
        clickListeners.add(listener)
    }

    fun removeClickListener(listener: OnSymbolClickListener) {
        clickListeners.remove(listener)
    }
}

class LineManager(mapView: MapView, mapboxMap: MapboxMap, style: Style) :
    AnnotationManager<Line, LineOptions>(mapView, mapboxMap, style, "line") {

    /** Dash and gap lengths in line widths. */
    var lineDasharray: Array<Float>? = null
    var lineCap: String? = null

    override fun make(id: Long, options: LineOptions) = Line(id, options)
}

class FillManager(mapView: MapView, mapboxMap: MapboxMap, style: Style) :
    AnnotationManager<Fill, FillOptions>(mapView, mapboxMap, style, "fill") {

    override fun make(id: Long, options: FillOptions) = Fill(id, options)
}
