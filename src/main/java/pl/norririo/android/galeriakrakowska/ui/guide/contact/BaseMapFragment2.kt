/*
 * Base map screen that inflates a shared map layout, nests the subclass layout inside it, and
 * forwards the fragment lifecycle to a ControlledMapView. onCreateView must run first, because it
 * sets mapView and layerPicker; the lifecycle overrides, the dialog property and
 * moveCameraToLocation all read them. Camera moves are handed to runOnMap during view creation.
 * Once getMapAsync delivers the map, onMapReady applies the subclass's defaultCameraUpdate. A
 * layer picker dialog is built lazily from layerPicker and cached until the view is destroyed.
 */
package pl.norririo.android.galeriakrakowska.ui.guide.contact

import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import library.admistad.pl.map_library.CameraUpdate.CameraUpdateCreator
import library.admistad.pl.map_library.CameraUpdate.SafeCameraUpdate
import library.admistad.pl.map_library.CameraUpdate.safeUpdate
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.LayerPicker.Dialog.DialogProvider
import library.admistad.pl.map_library.LayerPicker.LayerPicker
import library.admistad.pl.map_library.LayerPicker.Tile.DefaultTileFactory

import pl.norririo.android.galeriakrakowska.R
import pl.norririo.library.location_provider_library.fragment.RxFragment

abstract class BaseMapFragment2 : RxFragment(),
    DialogProvider, OnMapReadyCallback {

    open fun testView() {}

    override fun onMapReady(googleMap: GoogleMap) {
        // Called once the map requested by getMapAsync(this) in onCreateView is available.
        googleMap.moveCamera(defaultCameraUpdate)
    }

    lateinit var layerPicker: LayerPicker

    private var baseView: ViewGroup? = null

    @get:LayoutRes
    abstract val baseMapLayoutId: Int

    @get:LayoutRes
    protected abstract val layoutId: Int

    lateinit var mapView: ControlledMapView

    @get:IdRes
    open val mapButtonId: Int
        get() = R.id.map_layer_button

    @get:IdRes
    open val mapId: Int
        get() = R.id.map_view

    abstract val defaultCameraUpdate: CameraUpdate

    /**
     * A getter, so each read builds a new factory from the current context and
     * offlineMapDirectory; onCreateView reads it once for the LayerPicker.
     */
    open val tileFactory: DefaultTileFactory
        get() = DefaultTileFactory(context, offlineMapDirectory)

    abstract val offlineMapDirectory: String

    /**
     * Built on first access, usually through cameraUpdateCreator, and then kept for the life of
     * this fragment instance: a fixed point at zoom 20.
     */
    val defaultSafeCameraUpdate: SafeCameraUpdate by lazy {
        SafeCameraUpdate.createFromSafe(
            newLatLngZoom(
                LatLng(50.02, 20.45),
                20f
            )
        )
    }
    val cameraUpdateCreator: CameraUpdateCreator by lazy { CameraUpdateCreator(defaultSafeCameraUpdate) }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the layoutId content is then added inside baseView, so mapId
        // must exist in the combined tree or the !! throws.
        baseView = inflater.inflate(baseMapLayoutId, container, false) as ViewGroup
        inflater.inflate(layoutId, baseView, true)
        mapView = baseView!!.findViewById(mapId)!!
        // The bounds grow to cover every included point, here latitude 49.03 to 51.03 and
        // longitude 20.12 to 21.89.
        val regionBounds = LatLngBounds.builder()
            .include(LatLng(50.03, 20.43))
            .include(LatLng(51.03, 21.43))
            .include(LatLng(49.03, 21.89))
            .include(LatLng(50.93, 20.12))

        // The first update frames the region with zero padding.
        mapView.runOnMap { googleMap ->

            googleMap.moveCamera(

                cameraUpdateCreator.getCameraUpdate(
                    updateRectPadding = 0,
                    rectBounds = regionBounds
                ).cameraUpdate
            )
        }



        // A second update over the same bounds with 250 padding goes through safeUpdate rather
        // than moveCamera.
        mapView.runOnMap { googleMap ->
            val unsafeUpdate = cameraUpdateCreator.getCameraUpdate(
                updateRectPadding = 250,
                rectBounds = regionBounds
            )
            googleMap.safeUpdate(unsafeUpdate, false)
        }
        // Saved state is forwarded to the map view before getMapAsync; testView runs between the
        // two calls as a subclass hook.
        mapView.onCreate(savedInstanceState)
        testView()
        mapView.getMapAsync(this)

        // savePickedLayer is read only here, so changing it later does not affect this picker.
        layerPicker = LayerPicker(
            context = context,
            controlledMapView = mapView,
            childFragmentManager = childFragmentManager,
            offlineMapDirectory = offlineMapDirectory,
            tileFactory = tileFactory,
            saveSelection = savePickedLayer
        )
        return baseView
    }

    open val savePickedLayer: Boolean
        get() = true

    /**
     * Cached for the current view; onDestroyView clears it so that the next view builds a fresh
     * dialog from its new layerPicker.
     */
    private var layerDialog: MaterialDialog? = null

    override val dialog: MaterialDialog
        get() {
            // Built on first access for each view and reused, so customizeDialog runs once per view;
            // layerPicker must already be set by onCreateView.
            if (layerDialog == null) {
                layerDialog = customizeDialog(layerPicker.dialogBuildier)
                    .build()
            }
            return layerDialog!!
        }

    // Hook for subclasses to adjust the layer picker dialog before it is built
    open fun customizeDialog(dialogBuilder: MaterialDialog.Builder): MaterialDialog.Builder {
        return dialogBuilder
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view writes its own state into the same bundle that onCreateView later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState)
    }


    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    protected fun moveCameraToLocation(location: Location?, fast: Boolean, zoom: Int) {
        // A null location does nothing. Otherwise zoom 15 becomes 15f, and fast picks an instant
        // moveCamera over animateCamera.
        location?.let { nonNullLocation ->
            mapView.runOnMap { googleMap ->
                val cameraUpdate =
                    newLatLngZoom(LatLng(nonNullLocation.latitude, nonNullLocation.longitude), zoom.toFloat())
                if (fast)
                    googleMap.moveCamera(cameraUpdate)
                else
                    googleMap.animateCamera(cameraUpdate)
            }
        }

    }

    /**
     * Default reaction shows a short toast; subclasses may override it.
     */
    open fun onLocationDisabled() {
        Toast.makeText(
            context,
            R.string.location_disabled,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onDestroyView() {
        // The map view is destroyed and the cached dialog dropped before the superclass call.
        mapView.onDestroy()
        layerDialog = null
        super.onDestroyView()
    }
}
