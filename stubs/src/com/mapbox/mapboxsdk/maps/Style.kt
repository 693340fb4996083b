/*
 * Stand-in for the Mapbox Maps SDK 9 com.mapbox.mapboxsdk.maps.Style (the served SDK's map never
 * becomes ready here: native library). Nothing is fetched or drawn; the style keeps its URI and
 * the layers (in drawing order, bottom first), sources and images the app adds, so they can be read
 * back.
 */
package com.mapbox.mapboxsdk.maps

import android.graphics.Bitmap
import com.mapbox.mapboxsdk.style.layers.CannotAddLayerException
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.sources.CannotAddSourceException
import com.mapbox.mapboxsdk.style.sources.Source

class Style internal constructor(val uri: String) {

    var isFullyLoaded = false
        internal set

    private val layerList = mutableListOf<Layer>()
    private val sourceMap = LinkedHashMap<String, Source>()
    private val imageMap = LinkedHashMap<String, Bitmap>()

    val layers: List<Layer> get() = layerList.toList()
    val sources: List<Source> get() = sourceMap.values.toList()

    fun getLayer(id: String): Layer? = layerList.firstOrNull { it.id == id }

    fun getSource(id: String): Source? = sourceMap[id]

    /** Like the SDK, refuses a second source with the same id. */
    fun addSource(source: Source) {
        if (source.id in sourceMap) throw CannotAddSourceException("Source ${source.id} already exists")
        sourceMap[source.id] = source
    }

    fun addLayer(layer: Layer) = addLayerAt(layer, layerList.size)

    /** Puts the layer under the layer named below, or on top when there is no such layer. */
    fun addLayerBelow(layer: Layer, below: String) {
        val index = layerList.indexOfFirst { it.id == below }
        addLayerAt(layer, if (index < 0) layerList.size else index)
    }

    private fun addLayerAt(layer: Layer, index: Int) {
        if (getLayer(layer.id) != null) throw CannotAddLayerException("Layer ${layer.id} already exists")
        layerList.add(index, layer)
    }

    fun removeLayer(layerId: String): Boolean = layerList.removeAll { it.id == layerId }

    fun removeSource(sourceId: String): Boolean = sourceMap.remove(sourceId) != null

    fun addImage(name: String, image: Bitmap) {
        imageMap[name] = image
    }

    fun getImage(id: String): Bitmap? = imageMap[id]

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
