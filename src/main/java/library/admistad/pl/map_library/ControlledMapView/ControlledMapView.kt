/*
 * Wraps a Google Maps MapView so that callers can queue work before the map loads, attach weighted
 * handler chains for map events and pin cloud views to coordinates. Work passed to runOnMap before
 * the map is ready waits in a list; the ready callback installs default handlers and then drains
 * that list on the UI thread. Each event dispatch sorts its handlers by weight and runs the lowest
 * weight first, stopping at the first handler that returns true. Clouds hide while the camera
 * moves and are repositioned from their coordinates when it goes idle.
 */
package library.admistad.pl.map_library.ControlledMapView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import java.util.UUID
import library.admistad.pl.map_library.Cloud.AbsCloudView
import library.admistad.pl.map_library.Cloud.BaseCloudView
import library.admistad.pl.map_library.Cloud.PositionedCloud

/**
 * Map events reach the handler lists only after getMapAsync has been called, because the Google
 * Maps listeners are installed in its ready callback.
 */
class ControlledMapView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0) : MapView(context, attributeSet, defStyleAttr){


    /**
     * The single cloud from showCloud; lastPosition is its coordinate, and a null lastPosition
     * also blocks a pending showCloud from drawing.
     */
    private var lastCloud : AbsCloudView.Cloud<*>? = null
    private var lastPosition : LatLng?= null
    /**
     * Host for cloud and label views, stretched over the map; it is added to this view only once
     * the map is ready.
     */
    val cloudContainer = FrameLayout(context)

    private var googleMap : GoogleMap? = null

    /**
     * Set by the first getMapAsync so a second call made while loading does not request the map
     * again.
     */
    private var mapRequested = false

    /**
     * Work queued by runOnMap before the map exists, run in insertion order and then cleared
     * inside the ready callback's post block.
     */
    private val runnables = arrayListOf<(GoogleMap) -> Unit>()

    //----------------------------------------------- maps paddings -----------------------------------------------------------

    var mapPaddingLeft: Int = 0
        @Synchronized
        set(value) {
            // Each padding setter stores its side and reapplies all four values, so setting sides
            // one by one before the map loads still leaves the last values in force once the
            // queued calls run.
            field = value
            runOnMap { googleMap ->
                googleMap.setPadding(value, mapPaddingTop, mapPaddingRight, mapPaddingBottom)
            }
        }

    var mapPaddingRight: Int = 0
        @Synchronized
        set(value) {
            field = value
            runOnMap { googleMap ->
                googleMap.setPadding(mapPaddingLeft, mapPaddingTop, value, mapPaddingBottom)
            }
        }

        var mapPaddingTop: Int = 0
            @Synchronized
            set(value) {
                field =value
                runOnMap { googleMap ->
                    googleMap.setPadding(mapPaddingLeft, value, mapPaddingRight, mapPaddingBottom)
                }
            }

        var mapPaddingBottom: Int = 0
            @Synchronized
            set(value) {
                field = value
                runOnMap { googleMap ->
                    googleMap.setPadding(mapPaddingLeft, mapPaddingTop, mapPaddingRight, value)
                }
            }

    //----------------------------------------------- maps paddings -----------------------------------------------------------

    fun runOnMap(onMapRunnable : (GoogleMap) -> Unit) {
        // With the map ready the action is still posted to the view's message queue rather than
        // run inline, so it runs later on the UI thread.
        googleMap?.let { googleMap ->
            post{
                onMapRunnable(googleMap)
            }
        } ?: run {
            runnables.add(onMapRunnable)
        }
    }

    /**
     * Reusing a tag replaces the earlier handler; the random default tag makes each call a new
     * entry that can only be removed if the caller keeps the tag.
     */
    fun addOnMapClickAction(onMapClickAction : (GoogleMap,LatLng) -> Boolean, weight: Int = 100, tag : String = UUID.randomUUID().toString()) {
        onMapClickActions[tag] = Pair(onMapClickAction,weight)
    }

    fun removeOnMapClickAction(tag : String){
        onMapClickActions.remove(tag)
    }

    fun removeOnMapIdleAction(tag: String) {
        onMapCameraIdleActions.remove(tag)
    }


    /**
     * Weight orders dispatch, lowest first. For weights 50, 100 and 1000, the descending sort
     * gives 1000, 100, 50, and the reversed index loop runs 50, then 100, then 1000.
     */
    private val onMapClickActions = LinkedHashMap<String, Pair<(GoogleMap, LatLng) -> Boolean, Int>>()

    private val onMapLongClickActions = arrayListOf<Pair<(GoogleMap, LatLng) -> Boolean, Int>>()

    private val onMapOrientationChangedActions = arrayListOf<Pair<(GoogleMap, Float, Float) -> Boolean, Int>>()

    private val onMapCameraMoveActions = arrayListOf<Pair<(GoogleMap) -> Boolean, Int>>()

    fun addOnMapLongClickAction(onMapLongClickAction: (GoogleMap,LatLng) -> Boolean, weight: Int = 100) {
        onMapLongClickActions.add(Pair(onMapLongClickAction,weight))
    }

    fun addOnMapCameraMoveAction(onMapCameraMoveAction : (GoogleMap) -> Boolean, weight: Int = 100) {
        onMapCameraMoveActions.add(Pair(onMapCameraMoveAction,weight))
    }

    private val onMapCameraIdleActions = LinkedHashMap<String, Pair<(GoogleMap) -> Boolean, Int>>()

    fun addOnMapCameraIdleAction(onMapCameraIdleAction : (GoogleMap) -> Boolean, weight: Int = 100, tag : String = UUID.randomUUID().toString()) {
        onMapCameraIdleActions[tag] = Pair(onMapCameraIdleAction,weight)
    }

    private val onPolylineClickActions = arrayListOf<Pair<(Polyline) -> Boolean, Int>>()

    private val onPolygonClickActions = arrayListOf<Pair<(Polygon) -> Boolean, Int>>()

    fun addOnPolylineClickAction(onPolylineClickAction: (Polyline) -> Boolean, weight: Int = 100) {
        onPolylineClickActions.add(Pair(onPolylineClickAction,weight))
    }

    fun addOnPolygoneClickAction(onPolygoneClickAction: (Polygon) -> Boolean, weight: Int = 100) {
        onPolygonClickActions.add(Pair(onPolygoneClickAction,weight))
    }

    fun addOnMapOrientationChangeAction(onMapOrientationChangeAction: (GoogleMap,Float,Float) -> Boolean,weight: Int = 100) {
        onMapOrientationChangedActions.add(Pair(onMapOrientationChangeAction,weight))
    }

    var polylineClickListener : OnPolylineClickListener?= null

    var polygonsClickListener : OnPolygonsClickListener? = null

    /**
     * Replaces any previous single cloud. The screen point comes from the map projection at run
     * time, so a cloud requested before the map loads is placed once it is ready.
     */
    fun showCloud(latLng: LatLng, cloud: BaseCloudView<*>) {
        removeLastCloud()
        lastPosition = latLng

        runOnMap {
            // If removeLastCloud runs before this queued block, lastPosition is null and nothing
            // is shown.
            lastPosition?.let { latLng ->
                val point = it.projection.toScreenLocation(latLng)
                lastCloud =cloud.showView(point.x,point.y)
            }
        }
    }

    /**
     * Clouds kept alongside the single cloud, keyed by cloud view id; entries outlive a map click,
     * which only removes their shown views.
     */
    private val clouds = hashMapOf<String, PositionedCloud<*>>()

    fun showAnotherCloud(latLng: LatLng,cloudView: BaseCloudView<*>) {
        runOnMap{
            val point = it.projection.toScreenLocation(latLng)
            // A second call with the same id is ignored, keeping the first screen position.
            if (!clouds.containsKey(cloudView.id)){
                clouds[cloudView.id] = PositionedCloud(point.x, point.y, null  ,cloudView)
            }
        }
    }

    /**
     * Removes the displayed view, if any, before dropping the entry so no view is left on screen
     * without a map entry.
     */
    fun removeCloud(cloudView: BaseCloudView<*>) {
        clouds[cloudView.id]?.let {
            it.cloud?.remove()
        }
        clouds.remove(cloudView.id)
    }

    fun registerLifecycle() {
        // The cast throws if the context is not a LifecycleOwner.
        LifeCycleController(context as LifecycleOwner)
            .register(this)
    }

    override fun getMapAsync(callback: OnMapReadyCallback) {
        if (googleMap!=null) return
        // A call made while the map is still loading gets its callback once the map is ready.
        if (mapRequested) {
            runOnMap { callback.onMapReady(it) }
            return
        }
        mapRequested = true
        // The caller's callback runs before googleMap is assigned, so runOnMap calls made inside
        // it are queued and run in the post block below.
        super.getMapAsync { googleMap->
            callback.onMapReady(googleMap)
            this.googleMap = googleMap
            // Registering a click handler under DEFAULT_MAP_CLICK_TAG before the map loads
            // replaces this one. With weight 1000 it runs after lighter handlers and clears the
            // single cloud and every positioned cloud's view.
            if (!onMapClickActions.containsKey(DEFAULT_MAP_CLICK_TAG)) onMapClickActions[DEFAULT_MAP_CLICK_TAG] = Pair(
                    {_,_ ->
                        if (lastPosition!=null) {
                            if (lastCloud!=null)lastCloud?.remove()
                            lastCloud = null
                            clouds.values.forEach {
                                it.cloud?.remove()
                            }
                        }

                        lastPosition = null
                        true
                    },
                    1000
            )

            // Hides positioned clouds while the camera moves and returns false so later move
            // handlers still run.
            onMapCameraMoveActions
                .add(0, Pair({ _ ->
                    clouds.forEach {
                        it.value.cloud?.setVisible(false)
                    }

                    false
                },100 ))

            // redraws the clouds and reports tilt or bearing changes once the camera stops
            onMapCameraIdleActions["TILT_BEARING"] = Pair({ map: GoogleMap ->
                clouds.forEach {
                    // Screen coordinates are recomputed from each cloud's coordinate because the
                    // projection changes with every camera move.
                    val point = map.projection.toScreenLocation(it.value.latLng)
                    it.value.x = point.x
                    it.value.y = point.y
                    it.value.showCloud()
                }
                checkCameraTiltAndBearing(map.cameraPosition.tilt, map.cameraPosition.bearing, map)

                false
            },100)


            // Queued work runs before the listeners are installed, inside one posted block, so
            // events cannot arrive before it finishes.
            post {

                runnables.forEach {
                    it(googleMap)
                }
                runnables.clear()

                googleMap.setOnCameraMoveListener {
                    val move = onMapCameraMoveActions
                    if (move.size>1)
                        // This sort reorders the stored list in place, since move is the same
                        // list, not a copy.
                        onMapCameraMoveActions.sortByDescending {
                            it.second
                        }
                    for (index in (0 until onMapCameraMoveActions.size).reversed()) {
                        if (move[index].first(googleMap)) return@setOnCameraMoveListener
                    }
                }

                googleMap.setOnMapClickListener {
                    // A copy of the map's values is sorted, so the map keeps its insertion order
                    // for later removals.
                    val actions= onMapClickActions
                        .values
                        .toMutableList()

                    if (actions.size>1)
                        actions.sortByDescending {
                            it.second
                        }

                    for (index in (0 until onMapClickActions.size).reversed()) {
                        if (actions[index].first(googleMap,it)) return@setOnMapClickListener
                    }
                }

                googleMap.setOnCameraIdleListener {

                    val actions= onMapCameraIdleActions
                        .values
                        .toMutableList()

                    if (actions.size>1)
                        actions.sortByDescending {
                            it.second
                        }

                    for (index in (0 until  actions.size).reversed()) {
                        if (actions[index].first(googleMap)) return@setOnCameraIdleListener
                    }
                }

                googleMap.setOnMapLongClickListener { latLng ->
                    onMapLongClickActions
                        .let {
                            if (it.size>1)
                                it.sortByDescending {
                                    it.second
                                }
                            for (index in (0 until onMapLongClickActions.size).reversed()) {
                                if (it[index].first(googleMap,latLng)) return@setOnMapLongClickListener
                            }
                        }
                }

                googleMap.setOnPolylineClickListener { polyline ->
                    onPolylineClickActions
                        .let {
                            if (it.size>1)
                                it.sortByDescending {
                                    it.second
                                }
                            for (index in (0 until onPolylineClickActions.size).reversed()) {
                                if (it[index].first(polyline)) return@setOnPolylineClickListener
                            }
                        }
                }

                googleMap.setOnPolygonClickListener { polygon ->
                    onPolygonClickActions
                        .let {
                            if (it.size>1)
                                it.sortByDescending {
                                    it.second
                                }
                            for (index in (0 until onPolygonClickActions.size).reversed()) {
                                if (it[index].first(polygon)) return@setOnPolygonClickListener
                            }
                        }
                }
            }

            cloudContainer.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
            cloudContainer.setBackgroundColor(Color.TRANSPARENT)

            addView(cloudContainer)
        }
    }

    private var mapTilt = 0f
    private var mapBearing = 0f

    private fun checkCameraTiltAndBearing(tilt : Float, bearing : Float, googleMap: GoogleMap){
        // Handlers fire only when tilt or bearing changed since the last idle; both start at 0, so
        // the first idle with a tilted camera reports.
        if (tilt!=mapTilt || bearing!=mapBearing) {
            mapTilt = tilt
            mapBearing = bearing

            onMapOrientationChangedActions.let {
                if (it.size>1)
                    it.sortByDescending {
                        it.second
                    }
                for (index in (0 until onMapOrientationChangedActions.size).reversed()) {
                    // Handlers receive bearing as the second argument and tilt as the third.
                    if (it[index].first(googleMap,mapBearing,mapTilt)) return
                }
            }
        }
    }

    fun addOsmLabel() = OsmLabel(context).apply {
        // The label joins cloudContainer, which is attached to the map only after the map is
        // ready.
        addToContainer(cloudContainer)
    }

    /**
     * Clears only the single cloud; positioned clouds from showAnotherCloud stay.
     */
    fun removeLastCloud() {
        lastCloud?.remove()
        lastCloud = null
        lastPosition = null
    }

    fun zoomCamera(amount : Int = 1) {
        // A relative change: an amount of -1 zooms out one level.
        runOnMap { it.animateCamera(CameraUpdateFactory.zoomBy(amount.toFloat())) }
    }

    fun zoomCamera(amount : Int = 1,position : LatLng) {
        // Centres on position at the current zoom plus amount, for example zoom 12 and amount 2
        // give zoom 14.
        runOnMap { it.animateCamera(CameraUpdateFactory.newLatLngZoom(position, it.cameraPosition.zoom + amount)) }
    }

    companion object {

        const val DEFAULT_MAP_CLICK_TAG = "MAP_CLICK"

    }

    /**
     * Reflects only the single cloud from showCloud, not positioned clouds.
     */
    val isCloudVisible : Boolean
        get() = lastCloud!=null

}
