package pl.norririo.framework.core.id

/**
 * An identifier of one thing of the guide, whatever its kind.
 */
interface Id {
    val rawValue: Int
}
