package pl.norririo.map_engine.listeners

/** Told about the user's rotating of the map; each call does nothing unless overridden. */
interface RotateGestureListener {
    fun onRotateBegin() {}
    fun onRotate() {}
    fun onRotateEnd() {}
}
