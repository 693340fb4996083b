package library.admistad.pl.map_library.Cloud

import com.google.android.gms.maps.model.LatLng
import java.util.UUID
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView

/** A cloud pointing at a position on a ControlledMapView, shown in the map's cloud layer. */
abstract class BaseCloudView<T>(
    mapView: ControlledMapView,
    val latLng: LatLng,
    item: T,
    override val id: String = UUID.randomUUID().toString(),
) : AbsCloudView<T>(item) {

    override val container = mapView.cloudContainer
}
