package pl.norririo.treespot.treespotCommon.attributes.interferer

/**
 * Lets a caller narrow a repository's request beyond its SQL: how many rows to give at most and how
 * many to skip first.
 */
class PrimitivesModifier {
    var limit: Int? = null
    var offset: Int? = null
}
