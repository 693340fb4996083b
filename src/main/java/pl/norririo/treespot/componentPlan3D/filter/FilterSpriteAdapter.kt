/*
 * Holds the editable visibility state for the filter rows and renders each row as a name, icon and
 * check box. The public sprites list is the only state. setSprites, checkSprite, selectAll and
 * deselectAll each clear and refill it, then recompute showButton and notify the RecyclerView.
 * Toggling a row's check box calls back into checkSprite through the holder, and the dialog reads
 * sprites when its filter button is pressed.
 */
package pl.norririo.treespot.componentPlan3D.filter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import java.io.InputStream
import pl.norririo.framework.plan_3d.provider.SpritesProvider
import pl.norririo.treespot.componentPlan3D.R

class FilterSpriteAdapter(private val context: Context) :
    RecyclerView.Adapter<FilterSpriteAdapter.FilterSpriteHolder>() {

    /**
     * Posts true when at most half the rows are visible and false when more than half are.
     */
    private val mutableShowButton = MutableLiveData<Boolean>()
    val showButton: LiveData<Boolean> = mutableShowButton

    /**
     * Entries are immutable FilterSprite values, so every change swaps in copies rather than
     * editing in place.
     */
    val sprites = mutableListOf<FilterSprite>()

    fun setSprites(initSprites: List<FilterSprite>) {
        sprites.apply {
            clear()
            addAll(initSprites)
        }
        invalidateShowButton()
        notifyDataSetChanged()
    }

    private fun invalidateShowButton() {
        // Example: with 5 rows and 3 visible, 3 > 2.5 posts false; with 4 rows and 2 visible, 2 >
        // 2.0 fails and posts true.
        if (sprites.filter { it.isVisible }.size > sprites.size / 2f) {
            mutableShowButton.postValue(false)
        } else {
            mutableShowButton.postValue(true)
        }
    }

    /**
     * Returns the toggled value only when id, sprite code and level all match checkSprite,
     * otherwise the current value. Because isVisible is not compared, a stale sprite captured at
     * bind time still finds its entry.
     */
    private fun FilterSprite.isVisibleAfterCheck(checkSprite: FilterSprite, isVisible: Boolean) =
        if (
            planSprite.id != checkSprite.planSprite.id ||
            planSprite.spriteCode != checkSprite.planSprite.spriteCode ||
            planSprite.level != checkSprite.planSprite.level
        ) {
            this.isVisible
        } else {
            isVisible
        }

    /**
     * Rebuilds the whole list; every entry matching the given sprite's id, code and level takes
     * isChecked, and all other entries keep their state.
     */
    fun checkSprite(sprite: FilterSprite, isChecked: Boolean) = sprites.mapIndexed { index, it ->
        index to it.copy(planSprite = it.planSprite, isVisible = it.isVisibleAfterCheck(sprite, isChecked))
    }.let { pair ->
        sprites.apply {
            clear()
            addAll(pair.map { it.second })
            println("Nadrel -------------------------------------")
            forEach { sprite ->
                println("Nadrel ${sprite.planSprite.spriteCode}: ${sprite.isVisible}")
            }
        }
        invalidateShowButton()
        notifyItemChanged(pair.lastOrNull()?.first ?: 0)
    }

    /**
     * Sets every entry visible and rebinds all rows, which through showButton also switches the
     * dialog's label.
     */
    fun selectAll() {
        sprites.map {
            it.copy(
                planSprite = it.planSprite,
                isVisible = true
            )
        }.let { selectedSprites ->
            sprites.apply {
                clear()
                addAll(selectedSprites)
            }
        }
        invalidateShowButton()
        notifyDataSetChanged()
    }

    /**
     * Same as selectAll but hides every entry.
     */
    fun deselectAll() {
        sprites.map {
            it.copy(
                planSprite = it.planSprite,
                isVisible = false
            )
        }.let { selectedSprites ->
            sprites.apply {
                clear()
                addAll(selectedSprites)
            }
        }
        invalidateShowButton()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterSpriteHolder =
        FilterSpriteHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.row_filter_sprite, parent, false)
        )

    override fun getItemCount(): Int = sprites.size

    override fun onBindViewHolder(holder: FilterSpriteHolder, position: Int) {
        holder.bind(sprites[position])
    }

    /**
     * Inner, so bind can reach the adapter's context and checkSprite.
     */
    inner class FilterSpriteHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(sprite: FilterSprite) {

            val spriteCode = sprite.planSprite.spriteCode.value

            itemView.findViewById<TextView>(R.id.sprite_text).text = context.getString(
                SpritesProvider.getNameResourceForSpriteType(
                    context,
                    spriteCode
                )
            )
            try {
                // The icon is the asset named after the sprite code plus .png. A missing or
                // unreadable asset leaves the icon empty.
                val ims: InputStream =
                    context.assets.open("$spriteCode.png")
                // use closes the stream even if decoding throws.
                val d = ims.use { Drawable.createFromStream(it, null) }
                itemView.findViewById<ImageView>(R.id.sprite_icon).setImageDrawable(d)
            } catch (ex: Throwable) {
                itemView.findViewById<ImageView>(R.id.sprite_icon).setImageDrawable(null)
            }


            // The listener is removed before isChecked is set, so restoring the state of a
            // recycled row does not fire checkSprite for the sprite that row showed before.
            itemView.findViewById<CheckBox>(R.id.sprite_visible).setOnCheckedChangeListener(null)
            itemView.findViewById<CheckBox>(R.id.sprite_visible).isChecked = sprite.isVisible
            // The lambda captures this bind's sprite; checkSprite matches it by id, code and
            // level, so an outdated isVisible on it does not matter.
            itemView.findViewById<CheckBox>(R.id.sprite_visible).setOnCheckedChangeListener { _, isChecked ->
                checkSprite(sprite, isChecked)
            }
        }
    }
}
