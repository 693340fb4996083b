/*
 * One-shot effects that the detail screen's fragment handles as events.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItemDetail

sealed class CollectionItemDetailViewEffect {
    object RemoveItemError : CollectionItemDetailViewEffect()
}
