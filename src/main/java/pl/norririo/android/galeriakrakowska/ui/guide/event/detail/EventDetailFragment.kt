/*
 * Shows one event's details, given an item id read from the fragment arguments. It asks the view
 * model to load that event and observes its state. Each successful state fills in the title,
 * dates, description, action shortcuts and, when requested, a photo pager. The view model lives in
 * the navigation graph's store for the event detail destination. A window-insets listener keeps
 * one app bar offset listener that pushes the title down under the status bar as the bar
 * collapses.
 */
package pl.norririo.android.galeriakrakowska.ui.guide.event.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.FragmentEventDetailBinding
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.model.event.AppEventDetail
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.commonUi.shortcut.Shortcut
import pl.norririo.treespot.commonUi.shortcut.ShortcutView
import pl.norririo.treespot.componentEvent.detail.EventDetailViewModel
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewEffect
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewState
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class EventDetailFragment : Fragment() {

    /**
     * The binding is inflated from the fragment's own layoutInflater, so the container passed to
     * onCreateView is not used.
     */
    private val viewBinding by lazyFragment { FragmentEventDetailBinding.inflate(layoutInflater) }

    /**
     * The store comes from the back stack entry of R.id.feature_event_detail, so the view model
     * outlives this fragment's view and is shared with other destinations in that graph.
     */
    val viewModel: EventDetailViewModel by createViewModelLazy(
        EventDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_event_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var itemId: ItemId

    /**
     * Holds the last registered listener so that each insets pass can remove it before adding a
     * new one; otherwise listeners would pile up, one per insets dispatch.
     */
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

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
        // Throws NullPointerException when the fragment has no arguments or no item id can be read
        // from them.
        itemId = arguments?.getItemId()!!
        // Loading is requested before the observers are attached, so the first observed state may
        // already reflect the load.
        prepareViewModel(itemId)
        prepareBottomAppBar()
        viewBinding.root.setOnApplyWindowInsetsListener { v, insets ->
            // Grow the title's top margin towards the status bar inset as the app bar collapses
            offsetChangedListener?.let { viewBinding.eventDetailAppBarLayout.removeOnOffsetChangedListener(it) }
            val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
                val offsetFraction =
                    offset.toDouble() / (appBarLayout.measuredHeight - viewBinding.titleLayout.root.measuredHeight) * -1
                viewBinding.titleLayout.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin =
                        (insets.systemWindowInsetTop * offsetFraction).toInt()
                }
            }
            offsetChangedListener = listener
            viewBinding.eventDetailAppBarLayout.addOnOffsetChangedListener(listener)
            // The insets are returned unchanged.
            insets
        }
    }

    private fun prepareBottomAppBar() = with(viewBinding) {
        // The drawer opens only when the hosting context implements DrawerMenuView; otherwise the
        // click does nothing.
        bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        bottomAppBar.prepareColor()
    }

    private fun prepareViewModel(itemId: ItemId) = with(viewModel) {
        loadEvent(itemId)
        stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        effectData.observeEvent(viewLifecycleOwner, ::resolveEffect)
    }

    private fun renderViewState(viewState: EventDetailViewState) {
        val eventDetail = viewState.eventDetail
        // Success needs a non-null eventDetail. Error is checked before loading, so error wins
        // when both flags are set. A state matching no branch leaves the view as it was.
        when {
            viewState.showSuccess && eventDetail != null -> renderSuccess(
                viewState,
                eventDetail
            )
            // The error state only hides the progress indicator; nothing else is shown.
            viewState.showError -> viewBinding.renderError()
            viewState.showLoading -> viewBinding.renderLoading()
        }
    }

    private fun FragmentEventDetailBinding.renderError() {
        eventDetailProgress.hideView()
    }

    private fun FragmentEventDetailBinding.renderLoading() {
        eventDetailProgress.showView()
    }

    private fun renderSuccess(
        viewState: EventDetailViewState,
        eventDetail: AppEventDetail,
    ) = with(viewBinding) {
        eventDetailProgress.hideView()
        titleLayout.name.text = eventDetail.event.name
        // One-day and open-ended events get a single date line. Other events show start and end on
        // two lines. itemDate is shown in both branches so that the second line's visibility alone
        // tracks the event type.
        if (
            eventDetail.isOneDayEvent() ||
            eventDetail.isEventWithoutEnd()
        ) {
            titleLayout.itemDate.showView()
            titleLayout.itemDate2.hideView()
            titleLayout.itemDate.text = eventDetail.event.event.createTimeString()
        } else {
            titleLayout.itemDate.showView()
            titleLayout.itemDate2.showView()
            titleLayout.itemDate.text =
                eventDetail.createStartTimeString()
            titleLayout.itemDate2.text =
                eventDetail.createEndTimeString()
        }
        eventDetail.description.loadToTextView(eventDescription)
        // Gated by the flag because rendering multimedia replaces the pager fragment, which would
        // restart it on every state.
        if (viewState.reloadMultimedia) {
            renderMultimedia(eventDetail.multimedia)
        }
        renderActionButtons(eventDetail)
    }

    private fun renderActionButtons(
        eventDetail: AppEventDetail,
    ) {
        // Cleared first so that repeated success states do not duplicate the shortcut buttons.
        viewBinding.infoLayout.removeAllViews()
        // Buttons appear in the order call, mail, website, each only when its data is present or
        // valid. requireContext is resolved when a button is clicked.
        mutableListOf<Shortcut>()
            .apply {
                if (eventDetail.numbers.isNotEmpty()) {
                    add(
                        Shortcut(
                            R.string.call,
                            Photo.Resource(R.drawable.ic_call),
                            {
                                eventDetail.numbers.openDialer(
                                    requireContext(),
                                    childFragmentManager
                                )
                            }
                        ))
                }
                if (eventDetail.email.isValid()) add(
                    Shortcut(
                        R.string.send,
                        Photo.Resource(R.drawable.ic_mail),
                        {
                            eventDetail.email.writeTo(requireContext())
                        }
                    ))
                if (eventDetail.www.isValid()) {
                    add(
                        Shortcut(
                            R.string.visit_the_website,
                            Photo.Resource(R.drawable.ic_www),
                            {
                                eventDetail.www.openInBrowser(requireContext())
                            }
                        ))
                }
            }
            .map { ShortcutView(requireContext(), it) }
            .forEach { viewBinding.infoLayout.addView(it) }
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // After filterNoRole, only scaled image items are kept, each converted to a medium-size
        // photo with its description.
        multimedia
            .filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .map {
                it.getWithDescription(ImageSize.MEDIUM)
            }.also {
                renderImages(it)
            }
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        val pager = PagerBuilder()
            .setPlaceholder(R.drawable.no_photo)
            .setScrollable(true, 5000L)
            .build()
        pager.load(images.map { it.photo })
        // replace swaps out any pager already in the container, so a reload does not stack pagers.
        childFragmentManager.beginTransaction()
            .replace(viewBinding.eventPhotoPagerContainer.id, pager)
            .commit()
        // Any item click opens the gallery with the full image list, not with the clicked
        // position.
        pager.setOnItemClick {
            startGallery(images)
        }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        GalleryScreen(images).show(requireContext())
    }

    /**
     * No effect type is handled; every effect is ignored.
     */
    private fun resolveEffect(effect: EventDetailViewEffect): Unit = when (effect) {
        else -> {}
    }
}
