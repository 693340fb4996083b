/*
 * One opening-hours entry: an Int day, with from and to left as unparsed strings.
 */
package pl.norririo.treespot.commonModel.api

data class OpeningHours(val day: Int, val from: String, val to: String)
