package pl.norririo.treespot.commonModel.model.event.repository

import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.AppEventDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * The shopping centre's events as this app shows them.
 */
interface AppEventRepository {
    /** The events by start date, narrowed by [modifiers] (a date range, categories). */
    suspend fun getEvents(modifiers: List<ItemModifier> = emptyList()): List<AppEvent>

    suspend fun getEventDetail(itemId: ItemId): AppEventDetail
}
