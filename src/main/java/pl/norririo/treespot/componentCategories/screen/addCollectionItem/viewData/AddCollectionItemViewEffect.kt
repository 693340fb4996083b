/*
 * One-off signals for the screen: close it, or report an adding failure.
 */
package pl.norririo.treespot.componentCategories.screen.addCollectionItem.viewData

sealed class AddCollectionItemViewEffect {

    object CloseScreen : AddCollectionItemViewEffect()

    object AddingError : AddCollectionItemViewEffect()
}
