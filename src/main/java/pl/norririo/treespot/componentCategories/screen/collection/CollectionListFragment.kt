/*
 * Shows the user's collections and lets them add a collection or start adding an item from a
 * camera photo, driven by a view model scoped to the collection list navigation graph. Setup runs
 * in onViewStateRestored: the list is wired, the state and effect streams are observed, and then a
 * load is requested. State controls the list and which photo button is visible, while effects
 * trigger the camera or navigation. A photo round trip goes from a button to the view model, then
 * a TakePhoto effect opens the camera through the view model's picker, and onActivityResult hands
 * the first returned file to addPhoto.
 */
package pl.norririo.treespot.componentCategories.screen.collection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.putURL
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentCategories.photo.PhotoCallbacks
import pl.norririo.treespot.componentCategories.photo.PhotoPickerType
import pl.norririo.treespot.componentCategories.screen.collection.recyclerView.ChangingRoomCollectionViewHolderManager
import pl.norririo.treespot.componentCategories.screen.collection.recyclerView.CollectionCallback
import pl.norririo.treespot.componentCategories.screen.collection.viewData.CollectionListViewEffect
import pl.norririo.treespot.componentCategories.screen.collection.viewData.CollectionListViewState
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.componentChangingRoom.databinding.FragmentChangingRoomCollectionsBinding
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel

class CollectionListFragment : Fragment() {

    /**
     * Inflated with the fragment's own layoutInflater, not the container, and onCreateView returns
     * this root.
     */
    private val viewBinding by lazyFragment { FragmentChangingRoomCollectionsBinding.inflate(layoutInflater) }

    // Shared with the other destinations of the collection list graph
    private val viewModel by navGraphViewModel<CollectionListViewModel>(R.id.feature_collection_list)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        with(viewBinding.list) {
            // The list must be initialized with its manager, layout and callback before rows are
            // submitted by renderViewState.
            initialize(
                viewHolderManager = ChangingRoomCollectionViewHolderManager(),
                layoutManager = LinearLayoutManager(requireContext()),
                listCallback = CollectionCallback()
            )
            onRowClickedListener {
                // The clicked row's id is passed as a category id to the collection item list
                // destination.
                val data = Bundle().putCategoryId(it.id)
                findNavController().navigate(R.id.action_collectionListFragment_to_feature_collection_item_list, data)
            }
        }

        // Observers are registered before load so the state that load produces is rendered, and
        // they are bound to the view lifecycle so a recreated view does not get duplicate
        // observers.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, this::renderViewState)
        viewModel.effectData.observeEvent(viewLifecycleOwner, this::renderViewEffect)

        // Runs every time the view is restored, including after the view is recreated when
        // returning from another destination.
        viewModel.load()

        prepareBottomAppBar()

        viewBinding.addCollection.onClick { openAddCollectionDialog() }
        viewBinding.takeAPhotoButton.onClick { viewModel.takeAPhoto() }
        // Both photo buttons trigger the same action, and renderViewState keeps only one of them
        // visible.
        viewBinding.takeAPhotoFloatingButton.onClick { viewModel.takeAPhoto() }

        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.list.setTopPadding(dip(8) + insets.systemWindowInsetTop)
            // Insets are returned unconsumed, so other views can still react to them.
            insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.menu
            .findItem(R.id.app_bar_add)
            .setOnMenuItemClickListener {
                openAddCollectionDialog()
                // Returning true marks the menu click as handled.
                true
            }

        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }

        viewBinding.bottomAppBar.prepareColor()
    }

    private fun openAddCollectionDialog() {
        findNavController().navigate(R.id.action_collectionListFragment_to_addCollectionDialog)
    }

    private fun renderViewEffect(viewEffect: CollectionListViewEffect) {
        when (viewEffect) {
            is CollectionListViewEffect.TakePhoto -> {
                if (viewEffect.hasCameraPermission) {
                    viewModel.photoPicker.openCameraForImage(this)
                } else {
                    // Without camera permission only a message is shown; no permission request is
                    // made here.
                    toast(R.string.msg_require_camera)
                }
            }
            is CollectionListViewEffect.StartAddItemScreen -> {
                findNavController().navigate(
                    R.id.action_collectionListFragment_to_feature_add_collection_item,
                    Bundle().apply { putURL(viewEffect.file.absolutePath) }
                )
            }
        }
    }

    private fun renderViewState(viewState: CollectionListViewState) {
        val rows = viewState.collectionItems.toMutableList()

        viewBinding.list.submitList(rows)

        // An empty list shows the empty layout with the inline photo button, and a non-empty list
        // swaps it for the floating button.
        if (rows.isEmpty()) {
            viewBinding.emptyLayout.root.showView()
            viewBinding.takeAPhotoButton.showView()
            viewBinding.takeAPhotoFloatingButton.hideView()
        } else {
            viewBinding.emptyLayout.root.hideView()
            viewBinding.takeAPhotoButton.hideView()
            viewBinding.takeAPhotoFloatingButton.showView()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The camera was opened with this fragment, so its result arrives here through the
        // deprecated activity-result path.
        viewModel.photoPicker.handleActivityResult(requestCode, resultCode, data, requireActivity(), object : PhotoCallbacks {
            override fun onMediaFilesPicked(pickerType: PhotoPickerType, imageFiles: List<File>) {
                runCatching {
                    // Only the first file is used; first() throws on an empty list, and that error
                    // or an addPhoto failure becomes a toast.
                    viewModel.addPhoto(imageFiles.first())
                }.onFailure {
                    toast(R.string.error_occurred)
                }
            }

            override fun onImagePickerError(error: Throwable) {
                toast(R.string.error_occurred)
            }

            override fun onCanceled() {
                // Cancelling the camera shows the same error message as a failure.
                toast(R.string.error_occurred)
            }
        })
    }

}
