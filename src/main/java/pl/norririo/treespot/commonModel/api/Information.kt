/*
 * Holds the body returned by GKApi.getInformation: opening hours, translations and picture
 * strings.
 */
package pl.norririo.treespot.commonModel.api

data class Information(val opening_hours: List<OpeningHours>, val translation: List<InformationTranslation>, val pictures: List<String>)
