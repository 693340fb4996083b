/*
 * Gives the list adapter its store rows: every item reports view type 0, so each row is made by
 * inflating row_store without attaching it to the parent and wrapping it in a StoreViewHolder.
 */
package pl.norririo.treespot.componentStore.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.componentStore.R
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store

class StoreViewHolderManager : ViewHolderManager<Store>() {

    override fun getType(item: Store, position: Int) =
        0

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater,
    ): BaseViewHolder<Store> {
        val view = layoutInflater.inflate(R.layout.row_store, parent, false)
        return StoreViewHolder(view)
    }
}
