package library.admistad.pl.map_library.LayerPicker

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.ControlledMapView.OsmLabel
import library.admistad.pl.map_library.LayerPicker.Dialog.LayerPickerDialogFragment
import library.admistad.pl.map_library.LayerPicker.Tile.DefaultTileFactory
import library.admistad.pl.map_library.R

/**
 * Lets the user pick the map's base layer in a dialog (the map, satellite, terrain, OpenStreetMap
 * tiles, and the offline map when there is one) and shows the pick on the map. With saveSelection
 * the pick is kept in the preferences, per offline map directory, and shown again on the next map.
 * The dialog is shown by a child fragment of the fragment that owns childFragmentManager, which
 * must be a DialogProvider giving the dialog built from dialogBuildier.
 */
class LayerPicker(
    context: Context?,
    private val controlledMapView: ControlledMapView,
    private val childFragmentManager: FragmentManager,
    offlineMapDirectory: String,
    private val tileFactory: DefaultTileFactory,
    private val saveSelection: Boolean,
) {
    private val context: Context = requireNotNull(context) { "The layer picker needs a context" }
    private val preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val preferenceKey = "layer:$offlineMapDirectory"

    val layers: List<MapLayer> =
        MapLayer.values().filter { it != MapLayer.OFFLINE || tileFactory.hasOfflineMap }

    var selectedLayer: MapLayer = preferences.getString(preferenceKey, null)
        ?.takeIf { saveSelection }
        ?.let { saved -> layers.firstOrNull { it.name == saved } }
        ?: MapLayer.NORMAL
        private set

    private var tileOverlay: TileOverlay? = null
    private var osmLabel: OsmLabel? = null

    init {
        controlledMapView.runOnMap { googleMap -> show(googleMap, selectedLayer) }
    }

    /** A dialog listing the layers with the shown one checked; a tap picks a layer. */
    val dialogBuildier: MaterialDialog.Builder
        get() = MaterialDialog.Builder(context)
            .title(R.string.map_layer_picker_title)
            .items(layers.map { context.getText(it.titleRes) })
            .itemsCallbackSingleChoice(layers.indexOf(selectedLayer)) { _, _, which, _ ->
                select(layers[which])
                true
            }

    fun show() {
        LayerPickerDialogFragment().show(childFragmentManager, DIALOG_TAG)
    }

    fun select(layer: MapLayer) {
        selectedLayer = layer
        if (saveSelection) preferences.edit().putString(preferenceKey, layer.name).apply()
        controlledMapView.runOnMap { googleMap -> show(googleMap, layer) }
    }

    private fun show(googleMap: GoogleMap, layer: MapLayer) {
        tileOverlay?.remove()
        tileOverlay = null
        osmLabel?.remove()
        osmLabel = null
        googleMap.mapType = layer.mapType
        val tileProvider = when (layer) {
            MapLayer.OSM -> tileFactory.createOsmTileProvider()
            MapLayer.OFFLINE -> tileFactory.createOfflineTileProvider()
            else -> null
        }
        tileProvider?.let { tileOverlay = googleMap.addTileOverlay(TileOverlayOptions().tileProvider(it)) }
        if (layer == MapLayer.OSM) osmLabel = controlledMapView.addOsmLabel()
    }

    /** A base layer: the Google map type shown, none under tiles. */
    enum class MapLayer(@StringRes val titleRes: Int, val mapType: Int) {
        NORMAL(R.string.map_layer_normal, GoogleMap.MAP_TYPE_NORMAL),
        SATELLITE(R.string.map_layer_satellite, GoogleMap.MAP_TYPE_SATELLITE),
        TERRAIN(R.string.map_layer_terrain, GoogleMap.MAP_TYPE_TERRAIN),
        OSM(R.string.map_layer_osm, GoogleMap.MAP_TYPE_NONE),
        OFFLINE(R.string.map_layer_offline, GoogleMap.MAP_TYPE_NONE),
    }

    private companion object {
        const val PREFERENCES = "map_layer_picker"
        const val DIALOG_TAG = "map_layer_picker"
    }
}
