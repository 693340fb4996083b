/*
 * Lists the one-off actions the collection item screen can ask for: closing, taking a photo, or
 * opening the add-item screen.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItem.viewData

import java.io.File

sealed class CollectionItemListViewEffect {

    object CloseScreen : CollectionItemListViewEffect()

    class TakePhoto(val hasCameraPermission: Boolean) : CollectionItemListViewEffect()

    class StartAddItemScreen(
        val file: File,
        val collectionId: Int
    ) : CollectionItemListViewEffect()
}
