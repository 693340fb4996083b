package pl.norririo.mapbox_engine.converter

import android.graphics.Bitmap
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.style.layers.Property
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

/** A symbol at the marker's position showing the style image iconId. */
internal fun MarkerOptions<Bitmap>.toMapBoxOptions(iconId: String): SymbolOptions = SymbolOptions()
    .withLatLng(latLng.toMapboxLatLng())
    .withIconImage(iconId)
    .withIconAnchor(anchorType.toIconAnchor())

/**
 * Moves the symbol to the options' position and anchor, and shows their iconId where they have
 * one; an icon without an id is not in the style, so the symbol keeps its image.
 */
internal fun Symbol.apply(options: MarkerOptions<Bitmap>) {
    latLng = options.latLng.toMapboxLatLng()
    iconAnchor = options.anchorType.toIconAnchor()
    options.iconId?.let { iconImage = it }
}

internal fun Symbol.toEngineMarker(width: Int, height: Int, anchorType: AnchorType, tag: Any?) = Marker(
    latLng = latLng.toLatLng(),
    height = height,
    width = width,
    anchorType = anchorType,
    tag = tag,
    id = id,
)

private fun AnchorType.toIconAnchor() = when (this) {
    AnchorType.ANCHORED -> Property.ICON_ANCHOR_BOTTOM
    AnchorType.CENTERED -> Property.ICON_ANCHOR_CENTER
}
