/*
 * Body returned by GKApi.getSplash: a Long modified value and a list of URL strings.
 */
package pl.norririo.treespot.commonModel.api

data class Splash(val modified: Long, val url: List<String>)
