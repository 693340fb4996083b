/*
 * Holds one constant feature flag, useMainMap, which is always true.
 */
package pl.norririo.treespot.commonModel

object AppFlags {
    val useMainMap = true
}
