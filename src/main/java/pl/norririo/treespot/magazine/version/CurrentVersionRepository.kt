/*
 * Read-write access to the stored version number of the magazine currently held.
 */
package pl.norririo.treespot.magazine.version

internal interface CurrentVersionRepository{
    var version: Int
}
