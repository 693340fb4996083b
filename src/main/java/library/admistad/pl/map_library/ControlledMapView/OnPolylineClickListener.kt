package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.model.Polyline

/** Told when the user taps a line on the map. */
fun interface OnPolylineClickListener {
    fun onPolylineClick(polyline: Polyline)
}
