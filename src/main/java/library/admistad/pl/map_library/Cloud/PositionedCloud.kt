package library.admistad.pl.map_library.Cloud

/**
 * A cloud kept at its map position: x, y is the position's screen point for the current camera, and
 * cloud the view shown there, if any.
 */
class PositionedCloud<T>(
    var x: Int,
    var y: Int,
    var cloud: AbsCloudView.Cloud<T>?,
    val cloudView: BaseCloudView<T>,
) {
    val latLng get() = cloudView.latLng

    /** Shows the cloud at x, y in place of the view shown before. */
    fun showCloud() {
        cloud?.remove()
        cloud = cloudView.showView(x, y)
    }
}
