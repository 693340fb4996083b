package pl.norririo.map_engine.marker

/** What an engine knows of a marker it has just drawn: the SDK's marker (M) and what it was drawn from. */
data class MarkerCreateInfo<M, I>(
    val marker: M,
    val height: Int,
    val width: Int,
    val anchorType: AnchorType,
    val tag: Any?,
    val options: MarkerOptions<I>,
)
