package pl.norririo.map_engine.marker

/** Which point of a marker's icon sits on the marker's position. */
enum class AnchorType {
    /** The middle of the bottom edge, as for a pin. */
    ANCHORED,

    /** The centre of the icon. */
    CENTERED,
}
