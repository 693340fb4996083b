package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.model.Polygon

/** Told when the user taps one or more areas on the map. */
fun interface OnPolygonsClickListener {
    fun onPolygonsClick(polygons: List<Polygon>)
}
