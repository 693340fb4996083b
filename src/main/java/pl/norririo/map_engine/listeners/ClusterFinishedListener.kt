package pl.norririo.map_engine.listeners

/** Told when a map engine's markers have settled on the map (after changes, and when the camera stops). */
fun interface ClusterFinishedListener {
    fun onClusterFinished()
}
