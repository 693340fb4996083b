/*
 * Builds the Koin module that provides the view models for the event calendar, list and detail
 * screens; each call to EventsModule() returns a new Module.
 */
package pl.norririo.treespot.componentEvent

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.treespot.componentEvent.detail.EventDetailViewModel
import pl.norririo.treespot.componentEvent.list.EventListViewModel

object EventsModule {
    operator fun invoke(): Module = module {
        viewModelOf(::EventCalendarViewModel)
        viewModelOf(::EventListViewModel)
        // Unlike the two view models above, whose constructor arguments Koin resolves on its own,
        // this one is built explicitly with an AppEventRepository fetched from the container.
        viewModel { EventDetailViewModel(get<AppEventRepository>()) }
    }
}
