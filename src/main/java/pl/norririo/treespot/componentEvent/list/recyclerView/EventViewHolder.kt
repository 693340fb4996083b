/*
 * Binds one AppEvent to its row: the name, the date text from the event's createTimeString, and an
 * image loaded through the shared Photo helper.
 */
package pl.norririo.treespot.componentEvent.list.recyclerView

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.databinding.RowEventBinding

/**
 * A row of the event list: the event's picture, its dates and its name.
 */
class EventViewHolder(private val binding: RowEventBinding) : BaseViewHolder<AppEvent>(binding.root) {

    override fun bind(position: Int, entity: AppEvent) {
        binding.itemName.text = entity.name
        binding.itemDate.text = entity.event.createTimeString()
        val imageUrl = entity.event.imageUrl
        // A blank URL goes straight to the no-photo image; a URL that fails to load falls back to
        // the same image, which also shows while loading.
        val photo = if (imageUrl.isBlank()) AppConstants.noPhoto else Photo.Url(imageUrl)
        photo.load(binding.itemImage)
            .addPlaceholder(AppConstants.noPhoto.resource)
            .errorRes(AppConstants.noPhoto.resource)
            .loadInto(binding.itemImage)
    }
}
