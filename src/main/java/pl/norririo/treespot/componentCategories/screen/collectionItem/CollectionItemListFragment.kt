/*
 * Shows the items of one collection as a three-column grid and lets the user open an item, edit or
 * remove the collection, or photograph a new item. The fragment only renders: list state and
 * one-off effects come from a view model whose store belongs to the collection item navigation
 * graph. A photo starts with takeAPhoto, comes back as a TakePhoto effect that opens the camera,
 * and returns through onActivityResult to the view model's photo picker, which hands the first
 * image to addPhoto.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItem

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import java.io.File
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.framework.guide.extensions.putId
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.putURL
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentCategories.photo.PhotoCallbacks
import pl.norririo.treespot.componentCategories.photo.PhotoPickerType
import pl.norririo.treespot.componentCategories.screen.collectionItem.recyclerView.ChangingRoomCollectionItemViewHolderManager
import pl.norririo.treespot.componentCategories.screen.collectionItem.viewData.CollectionItemListViewEffect
import pl.norririo.treespot.componentCategories.screen.collectionItem.viewData.CollectionItemListViewState
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.componentChangingRoom.databinding.FragmentChangingRoomItemsBinding
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class CollectionItemListFragment : Fragment() {

    /**
     * Inflated on first access, so onCreateView and every later use of the binding share one view
     * tree.
     */
    private val viewBinding: FragmentChangingRoomItemsBinding by lazyFragment {
        FragmentChangingRoomItemsBinding.inflate(layoutInflater)
    }

    // Shared with the rest of the collection item navigation graph
    private val viewModel: CollectionItemViewModel by createViewModelLazy(
        CollectionItemViewModel::class,
        {
            // Scoping to the graph's store keeps the same view model alive while the user moves
            // between destinations inside feature_collection_item_list.
            findNavController()
                .getViewModelStoreOwner(R.id.feature_collection_item_list).viewModelStore
        },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater and container are not used, because the layout comes from the lazy binding
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * All view wiring happens here, once the view exists, and it runs again each time the view is
     * recreated.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewBinding.list.initialize(
            viewHolderManager = ChangingRoomCollectionItemViewHolderManager(),
            layoutManager = GridLayoutManager(requireContext(), 3)
        )
        // Each tapped row passes its own id and its collection id to the detail screen.
        viewBinding.list.onRowClickedListener {
            findNavController().navigate(
                R.id.action_collectionItemListFragment_to_feature_collection_item_detail,
                Bundle().apply {
                    putId(it.id)
                    putCategoryId(it.collectionId)
                }
            )
        }
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and do not pile up when it is rebuilt.
        observeSkipNull(viewModel.stateData, viewLifecycleOwner) {
            renderViewState(it)
        }
        observeEvent(viewModel.effectData, viewLifecycleOwner) {
            renderEffect(it)
        }
        // The category id comes from the arguments and may be null, and load runs again on every
        // view recreation.
        viewModel.load(arguments?.getCategoryId())
        viewBinding.takePhotoButton.onClick {
            viewModel.takeAPhoto()
        }

        // Adds the top system inset to an 8dp base, so at density 2 with a 24px inset the name
        // gets 16 + 24 = 40px of top padding; the insets are returned unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.collectionName.setTopPadding(dip(8) + insets.systemWindowInsetTop)

            insets
        }

        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        with(viewBinding.bottomAppBar.menu) {
            // Returning true marks the menu click as handled.
            findItem(R.id.app_bar_edit).setOnMenuItemClickListener {
                findNavController()
                    .navigate(R.id.action_collectionItemListFragment_to_editCollectionDialog)
                true
            }
            findItem(R.id.app_bar_remove).setOnMenuItemClickListener {
                findNavController()
                    .navigate(R.id.action_collectionItemListFragment_to_removeCollectionDialog)
                true
            }
        }
        // Opens the drawer only when the host context implements DrawerMenuView; otherwise the tap
        // does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderEffect(viewEffect: CollectionItemListViewEffect) {
        when (viewEffect) {
            CollectionItemListViewEffect.CloseScreen -> findNavController().popBackStack()
            is CollectionItemListViewEffect.TakePhoto -> {
                // The permission result is worked out before the effect arrives, so without it the
                // camera is never opened and only a message is shown.
                if (viewEffect.hasCameraPermission) {
                    viewModel.photoPicker.openCameraForImage(this)
                } else {
                    toast(R.string.msg_require_camera)
                }
            }
            is CollectionItemListViewEffect.StartAddItemScreen -> {
                findNavController()
                    .navigate(
                        R.id.action_collectionItemListFragment_to_feature_add_collection_item,
                        Bundle().apply {
                            // The photo is passed on as the file's absolute path, together with
                            // the collection it belongs to.
                            putURL(viewEffect.file.absolutePath)
                            putCategoryId(viewEffect.collectionId)
                        }
                    )
            }
        }
    }

    private fun renderViewState(viewState: CollectionItemListViewState) {
        viewBinding.collectionName.text = viewState.collectionName
        // A new mutable copy is submitted, so the list never holds the state's own collection.
        viewBinding.list.submitList(viewState.collectionItems.toMutableList())
        // The empty placeholder follows the item count on each render.
        if (viewState.collectionItems.isEmpty()) {
            viewBinding.emptyLayout.root.showView()
        } else {
            viewBinding.emptyLayout.root.hideView()
        }
    }

    /**
     * Camera results come back to the fragment and are handed to the view model's photo picker,
     * which decides from the request code whether they belong to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        viewModel.photoPicker.handleActivityResult(requestCode, resultCode, data, requireActivity(),
            object : PhotoCallbacks {
                override fun onMediaFilesPicked(pickerType: PhotoPickerType, imageFiles: List<File>) {
                    try {
                        // first() throws on an empty list, so a result with no files falls to the
                        // error toast below, as does any failure inside addPhoto.
                        val photo = imageFiles.first()
                        viewModel.addPhoto(photo)
                    } catch (t: Throwable) {
                        toast(R.string.error_occurred)
                    }
                }

                // A cancelled capture shows the same error message as a failed one.
                override fun onCanceled() {
                    toast(R.string.error_occurred)
                }

                override fun onImagePickerError(error: Throwable) {
                    toast(R.string.error_occurred)
                }
            }
        )
    }

}
