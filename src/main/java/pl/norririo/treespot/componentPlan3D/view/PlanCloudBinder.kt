/*
 * Fills one plan cloud view with either a store or a sprite, and sends taps on it to the callbacks
 * given to the constructor. Both methods use the same layout ids: bindStore shows the logo and
 * category views that bindSprite hides.
 */
package pl.norririo.treespot.componentPlan3D.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import pl.norririo.framework.plan_3d.cloud.CloudBinder
import pl.norririo.framework.plan_3d.model.PlanSprite
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.framework.plan_3d.provider.SpritesProvider
import pl.norririo.treespot.componentPlan3D.R

class PlanCloudBinder(private val context: Context,
                      private val onStoreClick: (PlanStore) -> Unit,
                      private val onNavigateClick: (PlanStore) -> Unit,
                      private val onSpriteClick: (PlanSprite) -> Unit
): CloudBinder {
    override fun bindStore(view: View, planStore: PlanStore) {
        // Set to VISIBLE here to undo the GONE that bindSprite may have left on this view, so a
        // view bound to a sprite earlier shows store fields again.
        val storeLogo = view.findViewById<ImageView>(R.id.store_logo).apply {
            visibility = View.VISIBLE
        }
        val storeName = view.findViewById<TextView>(R.id.store_name)
        val storeLayout = view.findViewById<View>(R.id.store_layout)
        val categoryName = view.findViewById<TextView>(R.id.category_name).apply { visibility = View.VISIBLE } // make visible
        view.findViewById<View>(R.id.navigate).setOnClickListener { onNavigateClick(planStore) }
        storeLayout.setOnClickListener { onStoreClick(planStore) }
        storeLogo.setOnClickListener { onStoreClick(planStore) }
        val builder = StringBuilder().apply {
            planStore.categories.forEachIndexed { index, storeCategory ->
                append(storeCategory.name)
                // The separator goes only between names: categories A and B give "A,\nB", and a
                // store with no categories leaves the text empty.
                if (index < planStore.categories.size - 1) {
                    append(",\n")
                }
            }
        }
        categoryName.text = builder.toString()
        storeName.text = planStore.name
        Glide.with(context).load(planStore.logoUrl).into(storeLogo)
    }

    override fun bindSprite(view: View, sprite: PlanSprite) {
        // Safe calls let this run on layouts without a logo or category view, since a sprite shows
        // only its name.
        view.findViewById<View>(R.id.store_logo)?.visibility = View.GONE
        view.findViewById<View>(R.id.category_name)?.visibility = View.GONE
        val storeLayout = view.findViewById<View>(R.id.store_layout)
        // The sprite code value is first mapped to a string resource id, and that id is then
        // resolved to the displayed name.
        view.findViewById<TextView>(R.id.store_name)?.text = context.getString(SpritesProvider.getNameResourceForSpriteType(context, sprite.spriteCode.value))
        storeLayout.setOnClickListener { onSpriteClick(sprite) }
        // Sprites have no separate navigate action, so the navigate button also reports a sprite
        // tap.
        view.findViewById<View>(R.id.navigate).setOnClickListener { onSpriteClick(sprite) }
    }

}
