package pl.norririo.android.galeriakrakowska.ui.guide.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.FragmentEventsBinding
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentEvent.calendar.EventCalendarPort
import pl.norririo.treespot.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.componentEvent.list.recyclerView.EventViewHolderManager
import pl.norririo.treespot.componentEvent.list.viewData.EventListViewState
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

/**
 * The events screen: a calendar (its child EventCalendarFragment) to choose a day or a range of
 * days, and the list of the events on the chosen dates; a row opens the event's detail.
 */
class EventsFragment : Fragment(), EventCalendarPort {

    private val viewBinding by lazyFragment { FragmentEventsBinding.inflate(layoutInflater) }

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /** Shared with the calendar; scoped to the feature_events graph, so the chosen dates outlive the view. */
    override val calendarViewModel: EventCalendarViewModel by createViewModelLazy(
        EventCalendarViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    private val listViewModel: EventListViewModel by createViewModelLazy(
        EventListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.eventsEventList.initialize(EventViewHolderManager(), LinearLayoutManager(requireContext()))
        viewBinding.eventsEventList.onRowClickedListener { event ->
            appNavigationProvider.appNavigation.openEventDetail(event.id)
        }
        listViewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        // Each change of the chosen dates (and each new view) loads the list for them.
        calendarViewModel.modifierData.observe(viewLifecycleOwner) { dateRange ->
            listViewModel.loadEvents(dateRange)
        }
        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() = with(viewBinding) {
        bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        bottomAppBar.prepareColor()
    }

    private fun renderViewState(viewState: EventListViewState) {
        viewBinding.eventsEventList.submitList(viewState.events)
        // The empty state shows only once a load has found no event.
        if (viewState.showSuccess && viewState.events.isEmpty()) {
            viewBinding.emptyList.showView()
        } else {
            viewBinding.emptyList.hideView()
        }
    }
}
