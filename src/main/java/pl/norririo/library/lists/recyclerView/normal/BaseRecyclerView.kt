package pl.norririo.library.lists.recyclerView.normal

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [T] items whose rows come from a [ViewHolderManager]. The app's list views extend it
 * with their item type (for example `class StoreList(context, attrs) : BaseRecyclerView<Store>`).
 * Call [initialize] once before [submitList].
 */
open class BaseRecyclerView<T : Any> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var rowClickedListener: ((T) -> Unit)? = null
    private var listAdapter: RowAdapter? = null

    /**
     * Sets the rows' maker and the layout. [listCallback] tells which items are the same and
     * unchanged between two submitted lists; by default items are compared with equals.
     */
    fun initialize(
        viewHolderManager: ViewHolderManager<T>,
        layoutManager: LayoutManager,
        listCallback: DiffUtil.ItemCallback<T>? = null
    ) {
        this.layoutManager = layoutManager
        listAdapter = RowAdapter(viewHolderManager, listCallback ?: EqualsCallback())
        adapter = listAdapter
    }

    /** Calls [listener] with the item of a row the user taps. */
    fun onRowClickedListener(listener: (T) -> Unit) {
        rowClickedListener = listener
    }

    /** Shows [list]; the change from the list shown before is animated. */
    fun submitList(list: List<T>) {
        checkNotNull(listAdapter) { "initialize must be called before submitList" }.submitList(list)
    }

    private inner class RowAdapter(
        private val viewHolderManager: ViewHolderManager<T>,
        callback: DiffUtil.ItemCallback<T>
    ) : ListAdapter<T, BaseViewHolder<T>>(callback) {

        override fun getItemViewType(position: Int): Int = viewHolderManager.getType(getItem(position), position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
            viewHolderManager.createViewHolder(viewType, parent, LayoutInflater.from(parent.context))

        override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
            val item = getItem(position)
            holder.bind(position, item)
            holder.itemView.setOnClickListener { rowClickedListener?.invoke(item) }
        }
    }

    private class EqualsCallback<T : Any> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
}
