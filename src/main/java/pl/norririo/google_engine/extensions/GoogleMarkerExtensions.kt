/*
 * Builds Google Maps marker options from the engine's bitmap marker options.
 */
package pl.norririo.google_engine.extensions

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.MarkerOptions

fun MarkerOptions<Bitmap>.asGoogleOptions() = com.google.android.gms.maps.model.MarkerOptions()
    .position(latLng.toGoogleLatLng())
    .icon(BitmapDescriptorFactory.fromBitmap(icon))
    .apply {
        when (anchorType) {
            // Anchor fractions are of the icon's size, so (0.5, 1) puts its bottom centre on the
            // position, as a pin; CENTERED puts its middle there.
            AnchorType.ANCHORED -> anchor(0.5f, 1f)
            AnchorType.CENTERED -> anchor(0.5f, 0.5f)
        }
    }
