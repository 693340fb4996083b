package pl.norririo.map_engine.listeners

/** Told about the user's dragging of the map; each call does nothing unless overridden. */
interface MoveGestureListener {
    fun onGestureStart() {}
    fun onMoveBegin() {}
    fun onMove() {}
    fun onMoveEnd() {}
}
