/*
 * Binds a plan store or a plan sprite to an Android view, with one method for each.
 */
package pl.norririo.framework.plan_3d.cloud

import android.view.View
import pl.norririo.framework.plan_3d.model.PlanSprite
import pl.norririo.framework.plan_3d.model.PlanStore

interface CloudBinder {
    fun bindStore(view: View, planStore: PlanStore)
    fun bindSprite(view: View, sprite: PlanSprite)
}
