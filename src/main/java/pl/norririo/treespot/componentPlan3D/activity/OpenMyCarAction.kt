/*
 * Click handler that ignores the clicked view and starts MyCarActivity from the plan activity with
 * the default start animation.
 */
package pl.norririo.treespot.componentPlan3D.activity

import android.content.Intent
import android.view.View
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.treespot.componentPlan3D.myCar.MyCarActivity

internal class OpenMyCarAction(private val activity: PlanActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        activity.startWithDefaultAnimation(Intent(activity, MyCarActivity::class.java))
    }

}
