/*
 * Adapts a Google Maps `GoogleMap` to the generic `BaseMapEngine`. Google's click, camera and
 * marker-click callbacks are forwarded into the base class's listener lists, and engine marker and
 * polyline options are turned into Google map objects. `drawMarker` returns a `MarkerCreateInfo`
 * of the shape that `createEngineMarker` reads. `createEngineMarker` gives each engine marker an
 * id from the shared `lastId` counter. Camera animation and tile overlays are handed to helper
 * objects that are built once with the engine.
 */
package pl.norririo.google_engine

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import java.util.concurrent.atomic.AtomicLong
import pl.norririo.google_engine.extensions.asGoogleOptions
import pl.norririo.google_engine.extensions.toLatLng
import pl.norririo.google_engine.tile.GoogleMapTileOverlay
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.cameraUpdate.CameraPosition
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.BaseMapEngine
import pl.norririo.map_engine.listeners.ClusterFinishedListener
import pl.norririo.map_engine.listeners.MoveGestureListener
import pl.norririo.map_engine.listeners.RotateGestureListener
import pl.norririo.map_engine.marker.MarkerCreateInfo
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.polyline.PolylineType
import pl.norririo.map_engine.tile.MapTile

class GoogleMapEngine(
	val context: Context,
	val googleMap: GoogleMap,
) : BaseMapEngine<Bitmap, Polygon, Polyline, Marker>() {

	/**
	 * Source of engine marker ids: `incrementAndGet` makes the first id 1 and keeps ids distinct
	 * even when markers are created from several threads.
	 */
	private val lastId = AtomicLong(0L)

	private val cameraUpdater = GoogleMapCameraUpdater(googleMap, context)
	private val tileOverlay = GoogleMapTileOverlay(this)

	/**
	 * Filled by `addOnMoveGestureListener` and notified only from the camera-move-started callback
	 * below.
	 */
	private val onGestureListeners = mutableListOf<MoveGestureListener>()

	/**
	 * Each `setOn...Listener` call replaces any listener already on this `GoogleMap`, so only the
	 * most recently built engine for a map receives these callbacks.
	 */
	init {
		googleMap.setOnMapClickListener {
			this.executeClickListeners(it.toLatLng())
		}
		googleMap.setOnCameraIdleListener {
			onMapIdleListeners.forEach { it.invoke() }
		}
		googleMap.setOnCameraMoveListener {
			onMapMoveListeners.forEach { it.invoke() }
		}
		googleMap.setOnCameraMoveStartedListener {
			// Moves started by API calls or animations are skipped. For a gesture, every listener
			// gets `onGestureStart` before any gets `onMove`, and `onMove` fires once per gesture
			// start, not once per frame.
			if (it == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
				onGestureListeners.forEach { listener -> listener.onGestureStart() }
				onGestureListeners.forEach { listener -> listener.onMove() }
			}
		}
		googleMap.setOnMarkerClickListener {
			onMarkerClicked(it)
			// Returning true consumes the click, so Google's default centring on the marker and
			// opening its info window do not run.
			true
		}
	}

	/**
	 * The position is read back from the Google marker. Each call draws a new id, so calling this
	 * twice for one Google marker gives two different ids.
	 */
	override fun createEngineMarker(markerInfo: MarkerCreateInfo<Marker, Bitmap>) = pl.norririo.map_engine.marker.Marker(
		latLng = markerInfo.marker.position.toLatLng(),
		height = markerInfo.height,
		width = markerInfo.width,
		anchorType = markerInfo.anchorType,
		tag = markerInfo.tag,
		id = lastId.incrementAndGet(),
	)

	override fun drawMarker(markerOptions: MarkerOptions<Bitmap>): MarkerCreateInfo<Marker, Bitmap> {
		val options = markerOptions.asGoogleOptions()
		// A null result from `addMarker` throws a `NullPointerException` here.
		val googleMarker = googleMap.addMarker(options)!!

		// Copying the tag lets code that only sees the raw Google marker, such as the click
		// callback, read the same tag.
		googleMarker.tag = markerOptions.tag

		return MarkerCreateInfo(
			marker = googleMarker,
			height = markerOptions.icon.height,
			width = markerOptions.icon.width,
			anchorType = markerOptions.anchorType,
			tag = markerOptions.tag,
			options = markerOptions,
		)
	}

	override fun drawPolygon(polygonOptions: PolygonOptions): Polygon {
		throw NotImplementedError("Not yet implemented")
	}

	override fun drawPolyline(polylineOptions: PolylineOptions): Polyline {
		// Only normal polylines with zero offset are accepted. Anything else throws
		// `IllegalArgumentException` before anything is added to the map.
		if (polylineOptions.type !is PolylineType.Normal) {
			throw IllegalArgumentException("Google cannot render different type of polylines")
		}
		if (polylineOptions.offset != 0f) {
			throw IllegalArgumentException("Google cannot render polylines with offset")
		}
		val options = polylineOptions.asGoogleOptions()
		val googlePolyline = googleMap.addPolyline(options)

		googlePolyline.tag = polylineOptions.tag

		return googlePolyline
	}

	override fun eraseMarker(marker: Marker) {
		marker.remove()
	}

	override fun erasePolygon(polygon: Polygon) {
		polygon.remove()
	}

	override fun erasePolyline(polyline: Polyline, type: PolylineType) {
		polyline.remove()
	}

	override fun addOnMoveGestureListener(onMoveGestureListener: MoveGestureListener) {
		onGestureListeners.add(onMoveGestureListener)
	}

	override fun addOnRotateGestureListener(onRotateGestureListener: RotateGestureListener) {
		throw NotImplementedError("Not yet implemented")
	}

	override fun addTile(mapTile: MapTile, atIndex: Int) {
		tileOverlay.add(mapTile)
	}

	override fun setTile(mapTile: MapTile) {
		tileOverlay.set(mapTile)
	}

	/**
	 * Runs `addTile` directly without suspending.
	 */
	override suspend fun addTileSuspend(mapTile: MapTile, atIndex: Int) {
		addTile(mapTile, atIndex)
	}

	/**
	 * Google stores zoom and bearing as `Float`; here they are widened to `Double`.
	 */
	override fun getCameraPosition(): CameraPosition = googleMap.cameraPosition.let {
		CameraPosition(
			latitude = it.target.latitude,
			longitude = it.target.longitude,
			zoom = it.zoom.toDouble(),
			bearing = it.bearing.toDouble()
		)
	}

	/**
	 * The four corners of the visible region can form a trapezoid when the camera is tilted. The
	 * `!!` throws if `MapBounds.from` returns null.
	 */
	override fun getVisibleBounds(): MapBounds =
		googleMap.projection.visibleRegion.let {
			MapBounds.from(
				it.farLeft.toLatLng(),
				it.farRight.toLatLng(),
				it.nearLeft.toLatLng(),
				it.nearRight.toLatLng(),
			)!!
		}

	override fun removeTile(mapTile: MapTile) {
		//ToDo: implement
		throw NotImplementedError("Not yet implemented")
	}

	override suspend fun removeTileSuspend(mapTile: MapTile) {
		//ToDo: implement
		throw NotImplementedError("Not yet implemented")
	}

	override fun setRotateGesturesEnabled(enabled: Boolean) {
		googleMap.uiSettings.isRotateGesturesEnabled = enabled
	}

	override fun setScrollGesturesEnabled(enabled: Boolean) {
		googleMap.uiSettings.isScrollGesturesEnabled = enabled
	}

	override fun setTiltGesturesEnabled(enabled: Boolean) {
		googleMap.uiSettings.isTiltGesturesEnabled = enabled
	}

	override fun setZoomGesturesEnabled(enabled: Boolean) {
		googleMap.uiSettings.isZoomGesturesEnabled = enabled
	}

	override fun showUserLocationMarker(
		markerColor: Int?,
		circleColor: Int?,
		markerIcon: Int?,
	) {
		// Turns on Google's built-in my-location layer. The Maps SDK throws `SecurityException` if
		// location permission has not been granted.
		googleMap.isMyLocationEnabled = true
	}

	override fun updateCamera(
		cameraPositionUpdate: CameraPositionUpdate,
		onFinished: (() -> Unit)?,
	) {
		cameraUpdater.update(cameraPositionUpdate, onFinished)
	}

	override fun updateMarker(
		marker: pl.norririo.map_engine.marker.Marker,
		options: MarkerOptions<Bitmap>,
	): Boolean {
		throw NotImplementedError("Not yet implemented")
	}

	/**
	 * Lets code elsewhere in the module set the base class's cluster listener.
	 */
	internal fun setClusterFinishedListener(listener: ClusterFinishedListener) {
		clusterFinishedListener = listener
	}

}
