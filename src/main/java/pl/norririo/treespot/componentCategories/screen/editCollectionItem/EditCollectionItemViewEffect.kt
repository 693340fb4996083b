/*
 * One-shot events the view model sends the fragment: close the screen, show an error, or prefill
 * fields.
 */
package pl.norririo.treespot.componentCategories.screen.editCollectionItem

sealed class EditCollectionItemViewEffect {
    object CloseScreen : EditCollectionItemViewEffect()
    object EditError : EditCollectionItemViewEffect()
    class SetNameAndPrice(val name: String, val price: Double) : EditCollectionItemViewEffect()
}
