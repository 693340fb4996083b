/*
 * Implements the map engine on top of a Mapbox map and its annotation plugin. Markers become
 * symbols, polylines become lines and polygons become fills, and each is created and deleted
 * through a manager built from the loaded style. Line looks come from routing each polyline type
 * to one of several line managers with fixed dash patterns. Marker icons are registered as style
 * images and their ids recorded, so a caller can copy them out before a style swap and back in
 * after it. Raster tiles are added as a source and layer pair named by the tile tag, and camera,
 * click and gesture events are forwarded to listener lists kept by the base engine.
 */
package pl.norririo.mapbox_engine

import android.content.Context
import android.graphics.Bitmap
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.Fill
import com.mapbox.mapboxsdk.plugins.annotation.FillManager
import com.mapbox.mapboxsdk.plugins.annotation.Line
import com.mapbox.mapboxsdk.plugins.annotation.LineManager
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.sources.RasterSource
import com.mapbox.mapboxsdk.style.sources.TileSet
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.cameraUpdate.CameraPosition
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.BaseMapEngine
import pl.norririo.map_engine.listeners.ClusterFinishedListener
import pl.norririo.map_engine.listeners.MapClickListener
import pl.norririo.map_engine.listeners.MoveGestureListener
import pl.norririo.map_engine.listeners.RotateGestureListener
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerCreateInfo
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.polyline.PolylineType
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.mapbox_engine.camera.MapboxCameraUpdater
import pl.norririo.mapbox_engine.converter.apply
import pl.norririo.mapbox_engine.converter.toEngineMarker
import pl.norririo.mapbox_engine.converter.toLatLng
import pl.norririo.mapbox_engine.converter.toMapBounds
import pl.norririo.mapbox_engine.converter.toMapBoxOptions
import pl.norririo.mapbox_engine.converter.toMapboxFillOptions
import pl.norririo.mapbox_engine.converter.toMapboxLatLng
import pl.norririo.mapbox_engine.converter.toMapboxLineOptions
import pl.norririo.mapbox_engine.featureInPoint.FeaturesInPoint

/**
 * Weight handed to the MapClickListener that resolves taps on drawn features in initializeClicks.
 */
val mapFeatureWeight = 10

/**
 * Suspends until the map's style is fully loaded and returns it; getStyle calls back at once when
 * a style is already loaded. The wait is not cancellable, so a cancelled caller stays suspended
 * until the style arrives.
 */
internal suspend inline fun MapboxMap.waitForStyle(): Style {
    return suspendCoroutine { continuation ->
        getStyle {
            continuation.resume(it)
        }
    }
}

/**
 * Replaces the map's style with the one at styleUrl and suspends until the new style has loaded,
 * returning it. Images and raster sources added to the old style are not part of the new one,
 * which is why callers re-add images afterwards.
 */
internal suspend fun MapboxMap.setStyleAndWait(styleUrl: String): Style {
    return suspendCoroutine {
        setStyle(styleUrl) { style ->
            it.resume(style)
        }
    }
}

/**
 * Needs a style that has finished loading, since every annotation manager below is built against
 * it; MapboxView constructs the engine inside a getStyle callback.
 */
class MapboxMapEngine(
    val mapboxMap: MapboxMap,
    val context: Context,
    val mapView: MapView,
    style: Style,
) : BaseMapEngine<Bitmap, Fill, Line, Symbol>(){
    /**
     * Performs camera moves; updateCamera passes it the engine's global padding with every update.
     */
    internal val cameraUpdater = MapboxCameraUpdater(mapboxMap)
    /**
     * Each annotation manager adds its own layer when constructed, so declaration order sets
     * stacking: later managers draw above earlier ones, which puts aboveAllLineManager over the
     * other line managers and symbols over lines and fills.
     */
    internal val lineManager = LineManager(mapView, mapboxMap, style)
    internal val fillManager = FillManager(mapView, mapboxMap, style)
    /**
     * Dash arrays alternate dash and gap lengths measured in multiples of the line width; this one
     * gives 0.75-width dashes separated by 1-width gaps, with squared ends.
     */
    internal val squaredLineManager = LineManager(mapView, mapboxMap, style).apply {
        lineDasharray = arrayOf(0.75f, 1f)
        lineCap = Property.LINE_CAP_SQUARE
    }
    /**
     * A zero-length dash with round caps renders as a dot, so [0, 2] gives round dots spaced two
     * line widths apart; used for Dotted polylines with spread set.
     */
    internal val dottedLineManager = LineManager(mapView, mapboxMap, style).apply {
        lineDasharray = arrayOf(0f, 2f)
        lineCap = Property.LINE_CAP_ROUND
    }

    /**
     * Same round dots at one line width spacing, used for Dotted polylines without spread.
     */
    internal val packedDottedLineManager = LineManager(mapView, mapboxMap, style).apply {
        lineDasharray = arrayOf(0f, 1f)
        lineCap = Property.LINE_CAP_ROUND
    }

    /**
     * Dashes one width long with two-width gaps and rounded ends, used for Dashed polylines.
     */
    internal val dashedLineManager = LineManager(mapView, mapboxMap, style).apply {
        lineDasharray = arrayOf(1f, 2f)
        lineCap = Property.LINE_CAP_ROUND
    }

    /**
     * No dash pattern; getManager sends Normal polylines with above set, and any type it does not
     * match, here.
     */
    internal val aboveAllLineManager = LineManager(mapView, mapboxMap, style)


    internal val allLineManagers = listOf(
        lineManager,
        dottedLineManager,
        packedDottedLineManager,
        dashedLineManager,
        aboveAllLineManager
    )
    /**
     * Holds every marker symbol; drawMarker, updateMarker and eraseMarker all go through it, and
     * updateMarker finds symbols by marker id among its annotations.
     */
    internal val symbolManager = SymbolManager(mapView, mapboxMap, style)
    /**
     * Resolves which markers, polylines or polygons sit at a tapped point and reports them through
     * the three click callbacks given in init.
     */
    private val featuresInPoint: FeaturesInPoint
    /**
     * Padding applied to every camera update; MapboxView copies its own values in when the engine
     * is created and pushes later changes here.
     */
    internal var globalPaddingLeft = 0
    internal var globalPaddingTop = 0
    internal var globalPaddingRight = 0
    internal var globalPaddingBottom = 0
    /**
     * Ids of the icon images this engine added to the current style, kept so the images can be
     * carried across a style change.
     */
    private val styleImageIdList = ArrayList<String>()

    init {
        // Built here rather than at declaration because it takes this engine and bound references
        // to the base class click handlers.
        featuresInPoint = FeaturesInPoint(
            this,
            context,
            ::onMarkerClicked,
            ::onPolylinesClicked,
            ::onPolygonsClicked
        )
        // Lets marker icons draw even when they collide, instead of being hidden by collision
        // detection.
        symbolManager.iconAllowOverlap = true

        initializeClicks()
        // Each time the camera settles, every idle listener held by the base engine runs in list
        // order.
        mapboxMap.addOnCameraIdleListener {
            onMapIdleListeners.forEach { listener ->
                listener()
            }
        }

        // Fires repeatedly while the camera moves, calling every move listener each time.
        mapboxMap.addOnCameraMoveListener {
            onMapMoveListeners.forEach { listener ->
                listener()
            }
        }
    }

    /**
     * Stores the listener in the base engine's field; MapboxView also sets that field directly to
     * its cloud container.
     */
    internal fun setClusterFinishedListener(listener: ClusterFinishedListener) {
        clusterFinishedListener = listener
    }

    /**
     * A tap on a symbol goes to featuresInPoint.onSymbolClicked; any other tap is converted to an
     * engine LatLng and handed to the base engine's click listeners, among them the weighted
     * feature listener added at the end.
     */
    private fun initializeClicks() {
        symbolManager.addClickListener { symbol ->
            featuresInPoint.onSymbolClicked(symbol)
            // Returning true reports the tap as consumed, which keeps it from map click listeners
            // registered later, such as the one below.
            true
        }
        mapboxMap.addOnMapClickListener {
            executeClickListeners(it.toLatLng())
            // Also consumes the tap for any map click listeners added after this one.
            true
        }
        // Answers a tap by asking featuresInPoint what lies at that point; its result goes back to
        // the base engine's listener dispatch.
        val onMapClickListener = MapClickListener(mapFeatureWeight) { point ->
            return@MapClickListener featuresInPoint.inPoint(point.toMapboxLatLng())
        }
        listeners.add(onMapClickListener)
    }

    /**
     * Bounding box of the visible region with no padding; MapboxView's getVisibleBounds offers a
     * padded variant.
     */
    override fun getVisibleBounds(): MapBounds {
        val mapboxLatLngBounds = mapboxMap.projection.visibleRegion.latLngBounds
        return mapboxLatLngBounds.toMapBounds()
    }

    /**
     * Reports center, zoom and bearing only; the Mapbox camera's tilt is not carried over.
     */
    override fun getCameraPosition(): CameraPosition {
        val position = mapboxMap.cameraPosition
        val center = position.target
        return CameraPosition(
            latitude = center.latitude,
            longitude = center.longitude,
            zoom = position.zoom,
            bearing = position.bearing
        )
    }


    override fun erasePolygon(polygon: Fill) {
        fillManager.delete(polygon)
    }

    /**
     * The type picks the manager, so it has to match the type the line was drawn with for the
     * right manager to delete it.
     */
    override fun erasePolyline(polyline: Line, type: PolylineType) {
        getManager(type).delete(polyline)
    }

    override fun drawPolygon(polygonOptions: PolygonOptions): Fill {
        val options = polygonOptions.toMapboxFillOptions()
        return fillManager.create(options)
    }

    /**
     * The polyline type selects which dash-styled manager creates the line.
     */
    override fun drawPolyline(polylineOptions: PolylineOptions): Line {
        val lineOptions = polylineOptions.toMapboxLineOptions()
        return getManager(polylineOptions).create(lineOptions)
    }

    /**
     * Looks the symbol up by marker id among the manager's annotations; false means no such symbol
     * exists, for example after eraseMarker. Otherwise the options are applied to it and update
     * pushes the change to the map.
     */
    override fun updateMarker(marker: Marker, options: MarkerOptions<Bitmap>): Boolean {
        val symbol = symbolManager.annotations[marker.id] ?: return false
        symbol.apply(options)
        symbolManager.update(symbol)
        return true
    }

    override fun drawMarker(markerOptions: MarkerOptions<Bitmap>): MarkerCreateInfo<Symbol, Bitmap> {
        // An iconId lets many markers share one style image, while without it each marker gets a
        // fresh random id and its own image. Example: two markers given the same iconId register
        // the bitmap once, and the second reuses it.
        val id = markerOptions.iconId ?: UUID.randomUUID().toString()
        // style is null while no style is loaded; the image is then not added, but the symbol is
        // still created with this id.
        mapboxMap.style?.let { style ->
            val alreadyExistsTheMarker = style.getImage(id) != null
            // An image already under this id is kept, so a different bitmap passed with an
            // existing iconId does not replace it.
            if (!alreadyExistsTheMarker) {
                style.addImage(id, markerOptions.icon)
                // Recorded so getImagesFromStyle can copy the image into the next style.
                styleImageIdList.add(id)
            }
        }
        val symbol = symbolManager.create(markerOptions.toMapBoxOptions(id))

        // ANCHORED puts the icon's bottom center on the coordinate and CENTERED its middle; other
        // anchor types keep whatever the converted options set.
        when (markerOptions.anchorType) {
            AnchorType.ANCHORED -> symbol.iconAnchor = "bottom"
            AnchorType.CENTERED -> symbol.iconAnchor = "center"
            else -> Unit
        }
        // The bitmap size in pixels travels with the symbol for createEngineMarker.
        val height = markerOptions.icon.height
        val width = markerOptions.icon.width
        val anchorType = markerOptions.anchorType
        val tag = markerOptions.tag
        return MarkerCreateInfo(symbol, height, width, anchorType, tag, markerOptions)
    }

    /**
     * Wraps the created symbol in the engine's Marker, passing along size, anchor type and tag
     * from drawMarker's result.
     */
    override fun createEngineMarker(markerInfo: MarkerCreateInfo<Symbol, Bitmap>): Marker {
        return markerInfo.marker.toEngineMarker(
            width = markerInfo.width,
            height = markerInfo.height,
            anchorType = markerInfo.anchorType,
            tag = markerInfo.tag
        )
    }

    override fun eraseMarker(marker: Symbol) {
        symbolManager.delete(marker)
    }

    override fun addTile(mapTile: MapTile, atIndex: Int) {
        // raster tiles are inserted below this layer
        val firstNonFieldLayer = "com.mapbox.annotations.points"
        // The tile is added once the style has loaded; getStyle runs the block immediately if it
        // already has.
        mapboxMap.getStyle { style ->
            style.addTileBelow(mapTile, firstNonFieldLayer)
        }
    }

    /**
     * Adds the tile the same way as addTile; no tile already on the map is removed first.
     */
    override fun setTile(mapTile: MapTile) {
        val firstNonFieldLayer = "com.mapbox.annotations.points"
        mapboxMap.getStyle { style ->
            style.addTileBelow(mapTile, firstNonFieldLayer)
        }
    }

    /**
     * Suspending form of addTile that returns only after the tile's source and layer are on the
     * style.
     */
    override suspend fun addTileSuspend(mapTile: MapTile, atIndex: Int) {
        val firstNonFieldLayer = "com.mapbox.annotations.points"
        mapboxMap
            .waitForStyle()
            .addTileBelow(mapTile, firstNonFieldLayer)
    }

    /**
     * Adds a raster source and a raster layer both named by the tile tag, the layer drawing from
     * that source. The tag must not already be in use as a source id, since Mapbox refuses a
     * duplicate source. Tile types other than Url add nothing.
     */
    private fun Style.addTileBelow(mapTile: MapTile, layerName: String) {
        when (mapTile) {
            is MapTile.Url -> {
                // TileJSON version 1.0 with the tile URL as its only template; tileSize is the
                // size of each tile image.
                val source = RasterSource(
                    mapTile.tag, TileSet("1.0", mapTile.url),
                    mapTile.tileSize
                )
                // Layer id and source id are both the tag, which is how removeTile finds them
                // again.
                val layer = RasterLayer(mapTile.tag, mapTile.tag)
                addSource(source)
                addLayerBelow(layer, layerName)
            }
        }
    }

    /**
     * Removes the layer before the source, because Mapbox will not remove a source that a layer
     * still uses.
     */
    override fun removeTile(mapTile: MapTile) {
        mapboxMap.getStyle { style ->
            style.removeLayer(mapTile.tag)
            style.removeSource(mapTile.tag)
        }
    }

    /**
     * Same removal as removeTile, but returns only once the style is loaded and the tile is gone.
     */
    override suspend fun removeTileSuspend(mapTile: MapTile) {
        mapboxMap.waitForStyle().run {
            removeLayer(mapTile.tag)
            removeSource(mapTile.tag)
        }
    }

    /**
     * Waits for the style, since the location component must be activated with a loaded style.
     */
    override fun showUserLocationMarker(markerColor: Int?, circleColor: Int?, markerIcon: Int?) {
        mapboxMap.getStyle { style ->
            val component = mapboxMap.locationComponent
            activateLocationComponent(style, component, markerColor, circleColor, markerIcon)
        }
    }

    /**
     * Null arguments leave the SDK's default icon, tint or accuracy color in place. Activation
     * comes before enabling because the component must be activated before it can be enabled.
     */
    private fun activateLocationComponent(
        style: Style,
        component: LocationComponent,
        markerColor: Int?,
        circleColor: Int?,
        markerIcon: Int?
    ) {
        val activationOptions = LocationComponentActivationOptions.Builder(context, style)
        val options = LocationComponentOptions.builder(context).apply {
            markerIcon?.let { foregroundDrawable(it) }
            markerColor?.let { foregroundTintColor(it) }
            circleColor?.let { accuracyColor(it) }
        }.build()
        activationOptions.locationComponentOptions(options)
        component.activateLocationComponent(activationOptions.build())
        component.isLocationComponentEnabled = true
    }

    /**
     * Each gesture switch writes straight to the map's UI settings and takes effect for the next
     * gesture.
     */
    override fun setZoomGesturesEnabled(enabled: Boolean) {
        mapboxMap.uiSettings.isZoomGesturesEnabled = enabled
    }

    override fun setTiltGesturesEnabled(enabled: Boolean) {
        mapboxMap.uiSettings.isTiltGesturesEnabled = enabled
    }

    override fun setScrollGesturesEnabled(enabled: Boolean) {
        mapboxMap.uiSettings.isScrollGesturesEnabled = enabled
    }

    override fun setRotateGesturesEnabled(enabled: Boolean) {
        mapboxMap.uiSettings.isRotateGesturesEnabled = enabled
    }

    /**
     * Adapts Mapbox move callbacks to the engine listener, dropping the gesture detector; each
     * call adds another listener, and none is removed here.
     */
    override fun addOnMoveGestureListener(onMoveGestureListener: MoveGestureListener) {
        mapboxMap.addOnMoveListener(object : MapboxMap.OnMoveListener {
            override fun onMoveBegin(detector: MoveGestureDetector) {
                onMoveGestureListener.onMoveBegin()
            }

            override fun onMove(detector: MoveGestureDetector) {
                onMoveGestureListener.onMove()
            }

            override fun onMoveEnd(detector: MoveGestureDetector) {
                onMoveGestureListener.onMoveEnd()
            }
        })
    }

    /**
     * Same adapter for rotate callbacks; every call registers one more listener.
     */
    override fun addOnRotateGestureListener(onRotateGestureListener: RotateGestureListener) {
        mapboxMap.addOnRotateListener(object : MapboxMap.OnRotateListener {
            override fun onRotateBegin(detector: RotateGestureDetector) {
                onRotateGestureListener.onRotateBegin()
            }

            override fun onRotate(detector: RotateGestureDetector) {
                onRotateGestureListener.onRotate()
            }

            override fun onRotateEnd(detector: RotateGestureDetector) {
                onRotateGestureListener.onRotateEnd()
            }
        })
    }


    /**
     * Reads the global padding at call time, so a padding change affects only updates issued
     * afterwards.
     */
    override fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, onFinished: (() -> Unit)?) {
        cameraUpdater.update(
            cameraPositionUpdate,
            globalPaddingLeft,
            globalPaddingTop,
            globalPaddingRight,
            globalPaddingBottom,
            onFinished
        )
    }

    /**
     * Called with the new style and the pairs taken by getImagesFromStyle before the swap: the id
     * list is reset, and every saved image is added to the new style and recorded again. A null
     * list just empties the record, leaving the new style without those icons.
     */
    fun onStyleChanged(style: Style, oldStyle: List<Pair<String, Bitmap>>?) {
        styleImageIdList.clear()
        oldStyle?.forEach { imagePair ->
            style.addImage(imagePair.first, imagePair.second)
            styleImageIdList.add(imagePair.first)
        }
    }

    /**
     * Snapshot of the recorded images still present in the given style, as id and bitmap pairs;
     * ids whose image is gone are skipped. It must be taken before the style is replaced, since
     * the images belong to the old style.
     */
    fun getImagesFromStyle(style: Style): List<Pair<String, Bitmap>> {
        return styleImageIdList.mapNotNull { id ->
            val bitmap = style.getImage(id) ?: return@mapNotNull null
            id to bitmap
        }
    }

    private fun getManager(polylineOptions: PolylineOptions) =
        getManager(polylineOptions.type)

    /**
     * Example: Dotted with spread true goes to dottedLineManager, Dotted with spread false to
     * packedDottedLineManager, and Normal with above false to lineManager; any type not matched
     * falls back to aboveAllLineManager.
     */
    private fun getManager(type: PolylineType) =
        when (type) {
            PolylineType.Squared -> squaredLineManager
            PolylineType.Dashed -> dashedLineManager
            is PolylineType.Dotted -> if (type.spread) dottedLineManager else packedDottedLineManager
            is PolylineType.Normal -> if (type.above) aboveAllLineManager else lineManager
            else -> aboveAllLineManager
        }
}
