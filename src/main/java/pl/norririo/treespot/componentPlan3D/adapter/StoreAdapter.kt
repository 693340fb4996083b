/*
 * Lists plan stores and filters them by name, ignoring case. baseStores holds the full list from
 * setItems. stores is the visible subset, and the count, binding and row clicks all index into it.
 * The caller supplies the row layout, which must contain views with the ids photo, name and floor.
 */
package pl.norririo.treespot.componentPlan3D.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentPlan3D.R

class StoreAdapter(
    private val context: Context,
    private val itemLayout: Int,
    val clickListener: (PlanStore) -> Unit
): RecyclerView.Adapter<StoreAdapter.StoreHolder>() {

    private var baseStores: List<PlanStore> = listOf()
    private var stores: List<PlanStore> = listOf()

    fun setItems(stores: List<PlanStore>) {
        this.baseStores = stores
        this.stores = stores
        this.notifyDataSetChanged()
    }

    /**
     * Each query filters the full baseStores list, so queries do not stack. For example, "book"
     * matches "City Bookshop". An empty query shows every store again.
     */
    fun filter(query: String) {
        this.stores = if (query.length > 0) {
            baseStores.filter {
                it.name.lowercase().contains(query.lowercase())
            }
        } else {
            baseStores
        }
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreHolder {
        val view = LayoutInflater.from(context).inflate(itemLayout, parent, false)
        return StoreHolder(view)
    }

    override fun getItemCount(): Int {
        return stores.count()
    }

    override fun onBindViewHolder(holder: StoreHolder, position: Int) {
        holder.bind(stores[position])
    }


    /**
     * Each view is looked up once when the holder is created, not on every bind.
     */
    inner class StoreHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val photo = itemView.findViewById<ImageView>(R.id.photo)
        private val name = itemView.findViewById<TextView>(R.id.name)
        private val floor = itemView.findViewById<TextView>(R.id.floor)

        /**
         * The store is looked up in the filtered list by its position at tap time, so a tap
         * reports the row as it is shown now.
         */
        init {
            itemView.onClick {
                clickListener(stores[adapterPosition])
            }
        }

        fun bind(store: PlanStore) {
            name.text = store.name
            // The level shown is one less than store.level, so a store with level 1 displays as 0
            // in the R.string.level text.
            floor.text = context.getString(R.string.level, (store.level - 1).toString())
            // DiskCacheStrategy.ALL keeps both the downloaded logo and its decoded, transformed
            // result in Glide's disk cache.
            TreespotApplication.imageManager.load(
                store.logoUrl,
                false,
                photo,
                false,
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
        }

    }

}
