/*
 * Shows a map with one custom marker at the coordinates in AppConstants.shoppingCenterLatLng,
 * building on BaseMapFragment2, which reads the layouts, offline directory and default camera from
 * the overridden properties. Once view state is restored, the marker is added and the camera jumps
 * to it at zoom 14, replacing the wider zoom 6 default view.
 */
package pl.norririo.android.galeriakrakowska.ui.guide.contact

import android.os.Bundle

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import pl.norririo.android.galeriakrakowska.R
import pl.norririo.treespot.commonModel.configuration.AppConstants

class ContactMapFragment : BaseMapFragment2() {

    override val layoutId: Int = R.layout.fragment_map

    override val baseMapLayoutId: Int = R.layout.base_contact_map_layout

    override val offlineMapDirectory: String = ""

    /**
     * Built on first read and then reused; its zoom 6 is much wider than the zoom 14 applied after
     * the marker is placed.
     */
    override val defaultCameraUpdate: CameraUpdate by lazy {
        CameraUpdateFactory.newLatLngZoom(LatLng(50.056911, 19.932790), 6f)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        mapView.runOnMap{
            // One LatLng feeds both the marker and the camera move, so the two always point at the
            // same spot.
            val galeriaKrakowskaLatLng = LatLng(AppConstants.shoppingCenterLatLng.latitude, AppConstants.shoppingCenterLatLng.longitude)
            val galeriaKrakowskaMarker = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_gk))
                .position(galeriaKrakowskaLatLng)
            it.addMarker(
                galeriaKrakowskaMarker
            )
            // This camera move comes after the default update and centres the marker at the closer
            // zoom 14.
            it.moveCamera(CameraUpdateFactory.newLatLngZoom(galeriaKrakowskaLatLng, 14.0f))
        }
    }
}
