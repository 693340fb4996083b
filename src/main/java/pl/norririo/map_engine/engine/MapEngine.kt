package pl.norririo.map_engine.engine

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.cameraUpdate.CameraPosition
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.listeners.MapClickListener
import pl.norririo.map_engine.listeners.MoveGestureListener
import pl.norririo.map_engine.listeners.RotateGestureListener
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.tile.MapTile

/**
 * A map, whatever SDK draws it: markers with icons of type I, lines, areas, tile layers, the camera,
 * gestures and the listeners of map events.
 */
interface MapEngine<I> {

    /** The markers drawn through this engine, in the order they were added. */
    val markers: List<Marker>

    fun addMarker(options: MarkerOptions<I>): Marker

    /** Redraws the marker from the options; false when the marker is no longer on the map. */
    fun updateMarker(marker: Marker, options: MarkerOptions<I>): Boolean

    fun removeMarker(marker: Marker)

    /** Draws the line; the options object is its handle for removePolyline. */
    fun addPolyline(options: PolylineOptions)

    fun removePolyline(options: PolylineOptions)

    /** Fills the area; the options object is its handle for removePolygon. */
    fun addPolygon(options: PolygonOptions)

    fun removePolygon(options: PolygonOptions)

    /** Adds a tile layer at an index counted from the bottom of the tile layers; past the end puts it on top. */
    fun addTile(mapTile: MapTile, atIndex: Int = Int.MAX_VALUE)

    /** Shows the tile layer in place of the engine's tile layers. */
    fun setTile(mapTile: MapTile)

    /** Like addTile, returning once the layer is on the map. */
    suspend fun addTileSuspend(mapTile: MapTile, atIndex: Int = Int.MAX_VALUE)

    /** Removes the layer with the tile's tag. */
    fun removeTile(mapTile: MapTile)

    suspend fun removeTileSuspend(mapTile: MapTile)

    fun getCameraPosition(): CameraPosition

    fun getVisibleBounds(): MapBounds

    /** Moves the camera; onFinished is called when it gets there. */
    fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, onFinished: (() -> Unit)? = null)

    fun setRotateGesturesEnabled(enabled: Boolean)

    fun setScrollGesturesEnabled(enabled: Boolean)

    fun setTiltGesturesEnabled(enabled: Boolean)

    fun setZoomGesturesEnabled(enabled: Boolean)

    /** Shows the user's location; null colours and icon keep the SDK's own. */
    fun showUserLocationMarker(markerColor: Int? = null, circleColor: Int? = null, markerIcon: Int? = null)

    fun addOnMoveGestureListener(onMoveGestureListener: MoveGestureListener)

    fun addOnRotateGestureListener(onRotateGestureListener: RotateGestureListener)

    fun addMapClickListener(listener: MapClickListener)

    fun removeMapClickListener(listener: MapClickListener)

    /** Called each time the camera stops. */
    fun addOnMapIdleListener(listener: () -> Unit)

    /** Called while the camera moves. */
    fun addOnMapMoveListener(listener: () -> Unit)

    fun addOnMarkerClickListener(listener: (Marker) -> Unit)

    /** Called with the lines under a tap and the tapped position. */
    fun addOnPolylineClickListener(listener: (List<PolylineOptions>, LatLng) -> Unit)

    /** Called with the areas under a tap and the tapped position. */
    fun addOnPolygonClickListener(listener: (List<PolygonOptions>, LatLng) -> Unit)
}
