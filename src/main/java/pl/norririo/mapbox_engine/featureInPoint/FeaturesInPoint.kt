/*
 * Decides whether a map tap hit one of the engine's markers, lines or fills, and reports the hits
 * through the constructor callbacks. A symbol click sets a flag, and the next inPoint call
 * consumes that flag as a handled tap without querying. Otherwise it queries rendered features at
 * the exact screen point, and only when that finds nothing does it retry in a small square around
 * the point. Feature ids from a query are matched against annotations held by the fill manager and
 * the line managers. Features whose ids match none of those annotations are dropped.
 */
package pl.norririo.mapbox_engine.featureInPoint

import android.content.Context
import android.graphics.PointF
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.plugins.annotation.Fill
import com.mapbox.mapboxsdk.plugins.annotation.FillManager
import com.mapbox.mapboxsdk.plugins.annotation.Line
import com.mapbox.mapboxsdk.plugins.annotation.LineManager
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.dip
import pl.norririo.mapbox_engine.MapboxMapEngine
import pl.norririo.mapbox_engine.converter.toLatLngAlt
import pl.norririo.mapbox_engine.touchMargin.TouchMarginRect
import com.mapbox.mapboxsdk.geometry.LatLng as MapboxLatLng

internal class FeaturesInPoint(
    engine: MapboxMapEngine,
    context: Context,
    private val markerClickListener: (Symbol) -> Unit,
    private val clickedOnPolylines: (List<Line>, LatLng) -> Unit,
    private val clickedOnPolygons: (List<Fill>, LatLng) -> Unit,
) {
    private val fillManager: FillManager = engine.fillManager
    private val lineManagers: List<LineManager> = engine.allLineManagers
    /**
     * The square's margin is 3 dp converted to pixels and is passed as the pixelMargin of
     * TouchMarginRect.
     */
    private val squareSideSize = context.dip(3f)
    private val mapboxMap: MapboxMap = engine.mapboxMap

    /**
     * inPoint returns true without querying only when onSymbolClicked has run since the previous
     * inPoint call.
     */
    private var markerJustClicked: Boolean = false
    /**
     * Returns true when the tap counts as handled: a pending marker click, or any fill or line
     * found at the point or in the square.
     */
    fun inPoint(point: MapboxLatLng): Boolean {
        if (markerJustClicked) {
            markerJustClicked = false
            return true
        }
        val latLngAlt = point.toLatLngAlt()

        val featuresInExactPoint = getFeaturesInExactPoint(point)
        val fillInExactPoint = featuresInExactPoint.first
        val linesInExactPoint = featuresInExactPoint.second

        // missed on lines and polygons
        if (fillInExactPoint.isEmpty() && linesInExactPoint.isEmpty()) {
            // The result of the square search decides the return value only when the exact point
            // found nothing.
            return checkFeaturesInSquare(point, squareSideSize)
        }

        // Once anything is hit at the exact point, both callbacks run, even when one of the lists
        // is empty.
        clickedOnPolylines(linesInExactPoint, latLngAlt)
        clickedOnPolygons(fillInExactPoint, latLngAlt)

        return true
    }
    fun onSymbolClicked(symbol: Symbol) {
        markerJustClicked = true
        markerClickListener(symbol)
    }
    /**
     * @return if any feature found in area (square not in circle)
     */
    private fun checkFeaturesInSquare(point: MapboxLatLng, pixelMargin: Int): Boolean {
        val latLngAlt = point.toLatLngAlt()
        val featuresInSquare = getFeaturesInSquare(point, pixelMargin)
        val fillFeaturesInSquare = featuresInSquare.first
        val linesInSquare = featuresInSquare.second
        val anyFeatureFound = linesInSquare.isNotEmpty() || fillFeaturesInSquare.isNotEmpty()

        // Unlike the exact-point path, each callback here runs only with a non-empty list.
        if (linesInSquare.isNotEmpty()) clickedOnPolylines(linesInSquare, latLngAlt)
        if (fillFeaturesInSquare.isNotEmpty()) {
            clickedOnPolygons(fillFeaturesInSquare, latLngAlt)
        }
        return anyFeatureFound
    }

    private fun getFeaturesInSquare(
        point: MapboxLatLng, pixelMargin: Int
    ): Pair<List<Fill>, List<Line>> {
        val featuresInExactPoint = queryMapForFeatures(point, pixelMargin).mapNotNull {
            // Features without an "id" property are skipped; the remaining ids are then looked up
            // among the annotations.
            it.getProperty("id")?.asLong ?: return@mapNotNull null
        }
        return parseFillFeatures(featuresInExactPoint) to parseLineFeatures(featuresInExactPoint)
    }

    private fun getFeaturesInExactPoint(pointLatLng: MapboxLatLng): Pair<List<Fill>, List<Line>> {
        val featuresInExactPoint = queryMapForFeatures(pointLatLng, 0).mapNotNull {
            it.getProperty("id")?.asLong ?: return@mapNotNull null
        }
        return parseFillFeatures(featuresInExactPoint) to parseLineFeatures(featuresInExactPoint)
    }

    private fun parseFillFeatures(featuresInExactPoint: List<Long>): List<Fill> = buildList {
        featuresInExactPoint.forEach { id ->
            val fillAnnotation = fillManager.annotations.get(id) ?: return@forEach
            add(fillAnnotation)
        }
    }

    private fun parseLineFeatures(featuresInExactPoint: List<Long>): List<Line> = buildList {
        featuresInExactPoint.forEach { id ->
            val lineById = getLineById(id) ?: return@forEach
            add(lineById)
        }
    }

    private fun getLineById(lineId: Long): Line? {
        for (manager in lineManagers) {
            // Managers are searched in list order, so if two managers hold the same id, the
            // earlier manager's line is returned.
            val line = manager.annotations.get(lineId) ?: continue
            return line
        }
        return null
    }

    private fun queryMapForFeatures(
        pointLatLng: MapboxLatLng, pixelMargin: Int
    ): List<Feature> {
        // queryRenderedFeatures works in screen pixels, so the geographic point is first projected
        // to a screen location.
        mapboxMap.projection.toScreenLocation(pointLatLng).let {
            return queryMapForFeatures(it, pixelMargin)
        }
    }

    private fun queryMapForFeatures(point: PointF, pixelMargin: Int): List<Feature> {
        // A pixelMargin of 0 is used for the exact-point query; the square search passes
        // squareSideSize.
        val rectF = TouchMarginRect(point, pixelMargin)
        return mapboxMap.queryRenderedFeatures(rectF)
    }
}
