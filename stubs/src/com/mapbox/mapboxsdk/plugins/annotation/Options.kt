/*
 * Stand-in for the Mapbox annotation plugin v9 options (com.mapbox.mapboxsdk.plugins.annotation:
 * SymbolOptions, LineOptions, FillOptions). The served plugin draws through the Mapbox Maps SDK,
 * whose map never becomes ready here (native library).
 */
package com.mapbox.mapboxsdk.plugins.annotation

import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * Builders that only record the values passed to their with-methods, each returning the same
 * object for chaining and copying list arguments; the public plugin's options classes have many
 * more settings than these.
 */
class SymbolOptions {
    var latLng: LatLng? = null
        private set
    var iconImage: String? = null
        private set
    var iconAnchor: String? = null
        private set

    fun withLatLng(latLng: LatLng) = apply { this.latLng = latLng }
    fun withIconImage(iconImage: String) = apply { this.iconImage = iconImage }
    fun withIconAnchor(iconAnchor: String) = apply { this.iconAnchor = iconAnchor }
}

class LineOptions {
    var latLngs: List<LatLng> = emptyList()
        private set
    var lineColor: String? = null
        private set
    var lineWidth: Float? = null
        private set
    var lineOffset: Float? = null
        private set
    var lineOpacity: Float? = null
        private set

    fun withLatLngs(latLngs: List<LatLng>) = apply { this.latLngs = latLngs.toList() }
    fun withLineColor(lineColor: String) = apply { this.lineColor = lineColor }
    fun withLineWidth(lineWidth: Float) = apply { this.lineWidth = lineWidth }
    fun withLineOffset(lineOffset: Float) = apply { this.lineOffset = lineOffset }
    fun withLineOpacity(lineOpacity: Float) = apply { this.lineOpacity = lineOpacity }
}

class FillOptions {
    var latLngs: List<List<LatLng>> = emptyList()
        private set
    var fillColor: String? = null
        private set
    var fillOpacity: Float? = null
        private set

    /** The outer ring first, then any holes. */
    fun withLatLngs(latLngs: List<List<LatLng>>) = apply { this.latLngs = latLngs.map { it.toList() } }
    fun withFillColor(fillColor: String) = apply { this.fillColor = fillColor }
    fun withFillOpacity(fillOpacity: Float) = apply { this.fillOpacity = fillOpacity }
}
