package pl.norririo.map_engine.engine

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.listeners.ClusterFinishedListener
import pl.norririo.map_engine.listeners.MapClickListener
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerCreateInfo
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.polyline.PolylineType

/**
 * The part of a map engine that every SDK shares: it keeps the markers, lines and areas drawn
 * through the engine with the SDK's objects for them, and passes clicks and camera events to the
 * listeners. An SDK's engine draws and erases the SDK objects: markers of type M with icons of type
 * I, polylines of type PL and polygons of type PG.
 */
abstract class BaseMapEngine<I, PG, PL, M> : MapEngine<I> {

    private class DrawnMarker<M>(val marker: Marker, val sdkMarker: M)

    private val drawnMarkers = LinkedHashMap<Long, DrawnMarker<M>>()

    /** Kept by the options object, so equal options drawn twice are two lines. */
    private val drawnPolylines = LinkedHashMap<PolylineOptions, PL>()
    private val drawnPolygons = LinkedHashMap<PolygonOptions, PG>()

    /** The map click listeners, asked from the lowest weight up by executeClickListeners. */
    protected val listeners = mutableListOf<MapClickListener>()
    protected val onMapIdleListeners = mutableListOf<() -> Unit>()
    protected val onMapMoveListeners = mutableListOf<() -> Unit>()
    private val onMarkerClickListeners = mutableListOf<(Marker) -> Unit>()
    private val onPolylineClickListeners = mutableListOf<(List<PolylineOptions>, LatLng) -> Unit>()
    private val onPolygonClickListeners = mutableListOf<(List<PolygonOptions>, LatLng) -> Unit>()

    var clusterFinishedListener: ClusterFinishedListener? = null

    init {
        // The markers' screen places change when the camera stops
        onMapIdleListeners.add { clusterFinishedListener?.onClusterFinished() }
    }

    protected abstract fun drawMarker(markerOptions: MarkerOptions<I>): MarkerCreateInfo<M, I>

    /** The engine's marker for an SDK marker just drawn, with an id unique in this engine. */
    protected abstract fun createEngineMarker(markerInfo: MarkerCreateInfo<M, I>): Marker

    protected abstract fun eraseMarker(marker: M)

    protected abstract fun drawPolyline(polylineOptions: PolylineOptions): PL

    protected abstract fun erasePolyline(polyline: PL, type: PolylineType)

    protected abstract fun drawPolygon(polygonOptions: PolygonOptions): PG

    protected abstract fun erasePolygon(polygon: PG)

    override val markers: List<Marker>
        get() = drawnMarkers.values.map { it.marker }

    override fun addMarker(options: MarkerOptions<I>): Marker {
        val markerInfo = drawMarker(options)
        val marker = createEngineMarker(markerInfo)
        drawnMarkers[marker.id] = DrawnMarker(marker, markerInfo.marker)
        clusterFinishedListener?.onClusterFinished()
        return marker
    }

    override fun removeMarker(marker: Marker) {
        val drawn = drawnMarkers.remove(marker.id) ?: return
        eraseMarker(drawn.sdkMarker)
        clusterFinishedListener?.onClusterFinished()
    }

    override fun addPolyline(options: PolylineOptions) {
        drawnPolylines[options] = drawPolyline(options)
    }

    override fun removePolyline(options: PolylineOptions) {
        val polyline = drawnPolylines.remove(options) ?: return
        erasePolyline(polyline, options.type)
    }

    override fun addPolygon(options: PolygonOptions) {
        drawnPolygons[options] = drawPolygon(options)
    }

    override fun removePolygon(options: PolygonOptions) {
        val polygon = drawnPolygons.remove(options) ?: return
        erasePolygon(polygon)
    }

    override fun addMapClickListener(listener: MapClickListener) {
        listeners.add(listener)
    }

    override fun removeMapClickListener(listener: MapClickListener) {
        listeners.remove(listener)
    }

    override fun addOnMapIdleListener(listener: () -> Unit) {
        onMapIdleListeners.add(listener)
    }

    override fun addOnMapMoveListener(listener: () -> Unit) {
        onMapMoveListeners.add(listener)
    }

    override fun addOnMarkerClickListener(listener: (Marker) -> Unit) {
        onMarkerClickListeners.add(listener)
    }

    override fun addOnPolylineClickListener(listener: (List<PolylineOptions>, LatLng) -> Unit) {
        onPolylineClickListeners.add(listener)
    }

    override fun addOnPolygonClickListener(listener: (List<PolygonOptions>, LatLng) -> Unit) {
        onPolygonClickListeners.add(listener)
    }

    /**
     * Asks the map click listeners about a tap, from the lowest weight up, until one takes it;
     * returns whether one did.
     */
    protected fun executeClickListeners(latLng: LatLng): Boolean =
        listeners.sortedBy { it.weight }.any { it.onClick(latLng) }

    /** A tap on an SDK marker drawn through this engine. */
    protected fun onMarkerClicked(sdkMarker: M) {
        val marker = drawnMarkers.values.firstOrNull { it.sdkMarker == sdkMarker }?.marker ?: return
        onMarkerClickListeners.toList().forEach { it(marker) }
    }

    /** A tap on SDK lines; those not drawn through this engine are left out. */
    protected fun onPolylinesClicked(polylines: List<PL>, latLng: LatLng) {
        val options = drawnPolylines.filterValues { it in polylines }.keys.toList()
        if (options.isEmpty()) return
        onPolylineClickListeners.toList().forEach { it(options, latLng) }
    }

    protected fun onPolygonsClicked(polygons: List<PG>, latLng: LatLng) {
        val options = drawnPolygons.filterValues { it in polygons }.keys.toList()
        if (options.isEmpty()) return
        onPolygonClickListeners.toList().forEach { it(options, latLng) }
    }
}
