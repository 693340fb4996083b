/*
 * Builds the filter dialog's list from a loaded plan. Every sprite in the plan becomes a
 * FilterSprite, flagged visible when the plan's visible sprites contain a match. The finished list
 * is handed to the fragment, which must be a FilterDialog or the cast throws.
 */
package pl.norririo.treespot.componentPlan3D.activity

import androidx.fragment.app.Fragment
import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.treespot.componentPlan3D.filter.FilterDialog
import pl.norririo.treespot.componentPlan3D.filter.FilterSprite

internal class FilterSpritesAction(
    private val fragment: Fragment,
) : (Plan3D) -> Unit {

    override fun invoke(it: Plan3D) {
        val visibleSprites = it.getVisibleSprites()
        val allSprites = it.getAllSprites()

        val filterSprites = mutableListOf<FilterSprite>()

        for (sprite in allSprites) {
            // A match needs equal id, spriteCode and level, so sprites that share an id but sit on
            // different levels stay distinct.
            val isVisible = visibleSprites.any { visibleSprite ->
                visibleSprite.id == sprite.id && visibleSprite.spriteCode == sprite.spriteCode && visibleSprite.level == sprite.level
            }
            filterSprites.add(FilterSprite(sprite, isVisible))
        }

        (fragment as FilterDialog).setSprites(filterSprites)
    }

}
