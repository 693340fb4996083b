/*
 * Supplies the event list's view holders. getType returns 0 for every item, so all events share
 * one view type, and createViewHolder inflates a row binding for it without attaching it, because
 * the RecyclerView adds rows itself.
 */
package pl.norririo.treespot.componentEvent.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.databinding.RowEventBinding

/**
 * Makes the event list's rows; every event has the same kind of row.
 */
class EventViewHolderManager : ViewHolderManager<AppEvent>() {

    override fun getType(item: AppEvent, position: Int): Int = 0

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): BaseViewHolder<AppEvent> = EventViewHolder(RowEventBinding.inflate(layoutInflater, parent, false))
}
