package pl.norririo.map_engine.polyline

/** How a line is drawn. */
sealed class PolylineType {
    /** A solid line; with above it is drawn over the other lines. */
    class Normal(val above: Boolean = false) : PolylineType()

    /** Square dashes. */
    object Squared : PolylineType()

    /** Round dashes. */
    object Dashed : PolylineType()

    /** Round dots, with gaps of two line widths when spread, of one otherwise. */
    class Dotted(val spread: Boolean = true) : PolylineType()
}
