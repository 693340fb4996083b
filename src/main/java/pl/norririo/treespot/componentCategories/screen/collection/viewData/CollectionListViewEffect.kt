/*
 * One-off actions: take a photo given the camera permission state, or open the add-item screen
 * with a file.
 */
package pl.norririo.treespot.componentCategories.screen.collection.viewData

import java.io.File

sealed class CollectionListViewEffect {

    class TakePhoto(val hasCameraPermission: Boolean) : CollectionListViewEffect()
    class StartAddItemScreen(val file: File) : CollectionListViewEffect()
}
