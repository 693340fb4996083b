/*
 * Supplies store category view holders to the list adapter. Every item reports view type 0, so one
 * row layout and one holder class serve the whole list.
 */
package pl.norririo.treespot.componentStore.serviceCategory.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.componentStore.R
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.StoreCategory

class StoreCategoryViewHolderManager: ViewHolderManager<StoreCategory>() {

    override fun getType(item: StoreCategory, position: Int): Int {
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): BaseViewHolder<StoreCategory> {
        // With attachToRoot set to false, the parent's layout params still apply, but the row is
        // left unattached, as view holders require.
        return StoreCategoryViewHolder(layoutInflater.inflate(R.layout.row_store_category, parent,false))
    }
}
