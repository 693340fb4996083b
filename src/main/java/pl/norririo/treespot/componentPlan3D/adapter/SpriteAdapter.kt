/*
 * Shows sprite codes as rows, each with a localized name and an image from the app assets whose
 * file name is the code's value. Taps are reported through clickListener. Binding and click
 * handling both read the shared sprites list by position, and setItems replaces that list and
 * redraws every row.
 */
package pl.norririo.treespot.componentPlan3D.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import pl.norririo.framework.plan_3d.model.SpriteCode
import pl.norririo.framework.plan_3d.provider.SpritesProvider
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentPlan3D.R

class SpriteAdapter(
    private val context: Context,
    val clickListener: (SpriteCode) -> Unit
): RecyclerView.Adapter<SpriteAdapter.SpriteHolder>() {

    private var baseSprites: List<SpriteCode> = listOf()
    private var sprites: List<SpriteCode> = listOf()

    /**
     * The whole list is redrawn through notifyDataSetChanged, with no diffing of old and new
     * items.
     */
    fun setItems(sprites: List<SpriteCode>) {
        this.baseSprites = sprites
        this.sprites = sprites
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpriteAdapter.SpriteHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_plan_sprite, parent, false)
        return SpriteHolder(view)
    }

    override fun getItemCount(): Int {
        return sprites.count()
    }

    override fun onBindViewHolder(holder: SpriteAdapter.SpriteHolder, position: Int) {
        holder.bind(sprites[position])
    }


    inner class SpriteHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val photo = itemView.findViewById<ImageView>(R.id.photo)
        private val name = itemView.findViewById<TextView>(R.id.name)

        /**
         * The listener is attached once per holder, not on every bind. It looks up the item by
         * adapterPosition when the tap happens, so a reused holder reports the sprite it shows
         * now.
         */
        init {
            itemView.onClick {
                clickListener(sprites[adapterPosition])
            }
        }

        fun bind(sprite: SpriteCode) {
            // SpritesProvider maps the code's value to a string resource id, and getString
            // resolves that id to text.
            name.text = context.getString(SpritesProvider.getNameResourceForSpriteType(context, sprite.value))
            Glide.with(context).load(Uri.parse("file:///android_asset/${sprite.value}.png")).into(photo)
        }

    }

}
