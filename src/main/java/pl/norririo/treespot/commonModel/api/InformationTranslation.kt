/*
 * One description text tagged with its lang value, kept in Information's translation list.
 */
package pl.norririo.treespot.commonModel.api

data class InformationTranslation(val description: String, val lang: String)
