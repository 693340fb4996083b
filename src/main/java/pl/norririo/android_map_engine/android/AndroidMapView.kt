package pl.norririo.android_map_engine.android

import android.graphics.Bitmap
import pl.norririo.android_map_engine.cloud.CloudContainer
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.engine.BaseMapEngine
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.tile.MapTileType

/** An Android view of a map SDK that gives its map as a MapEngine with bitmap icons. */
interface AndroidMapView {

    /** The layer over the map for clouds pointing at map positions. */
    val cloudContainer: CloudContainer

    /** The part of the map inside the paddings (pixels); null until the map is there. */
    fun getVisibleBounds(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): MapBounds?

    /** Loads the map and makes its engine; callback runs once the engine is there. */
    fun loadMapAsync(callback: () -> Unit)

    /** loadMapAsync, returning once the engine is there. */
    suspend fun loadMapAndWait()

    /** Shows the base map of the type. */
    suspend fun setBaseTile(mapTileType: MapTileType)

    /** Runs the runnable with the engine, at once if it is there, otherwise once it is. */
    fun postOnMap(mapRunnable: (MapEngine<Bitmap>) -> Unit)

    suspend fun waitForEngine(): MapEngine<Bitmap>

    /** Called once the view's engine has been made, before the runnables waiting for it run. */
    fun onEngineCreated(engine: BaseMapEngine<Bitmap, *, *, *>) {}
}
