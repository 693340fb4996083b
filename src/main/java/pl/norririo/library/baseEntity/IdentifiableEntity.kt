package pl.norririo.library.baseEntity

/**
 * An entity that can tell whether another one is the same item (same identity), apart from
 * whether their contents are equal.
 */
interface IdentifiableEntity {
    fun equalsById(other: IdentifiableEntity): Boolean
}
