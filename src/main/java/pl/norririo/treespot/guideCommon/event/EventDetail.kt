package pl.norririo.treespot.guideCommon.event

import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.Description
import pl.norririo.treespot.treespotCommon.baseItem.Email
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * An event with everything its detail screen shows.
 */
data class EventDetail(
    val event: Event,
    val description: Description,
    val multimedia: List<ItemMultimedia>,
    val numbers: PhoneNumbers,
    val email: Email,
    val www: Www
)
