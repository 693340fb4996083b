/*
 * Flags for the three news sections, all true until results arrive.
 */
package pl.norririo.treespot.guideModel.shoppingCenter

data class NewsViewState(
        val showNewlyOpenStores: Boolean = true,
        val showNewCollections: Boolean = true,
        val showNewBrands: Boolean = true
)
