package pl.norririo.map_engine.cameraUpdate

/** Where the camera looks: its target, zoom level and bearing (degrees clockwise from north). */
data class CameraPosition(
    val latitude: Double,
    val longitude: Double,
    val zoom: Double,
    val bearing: Double,
)
