/*
 * Runs when the plan loads. It passes the intent extras to handleStartingPosition with a no-op
 * callback, then runs Util's fade animation on the progress bar view.
 */
package pl.norririo.treespot.componentPlan3D.activity

import android.widget.FrameLayout
import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.framework.plan_3d.view.Util
import pl.norririo.treespot.componentPlan3D.R

internal class OnPlanLoadedAction(private val activity: PlanActivity) : (Plan3D) -> Unit {

    override fun invoke(it: Plan3D) {
        // Plain let still calls through, with null, when the intent or its extras are null.
        activity.intent?.extras.let { activity.handleStartingPosition(it, EmptyStartingPositionAction) }
        val util = Util()
        activity.findViewById<FrameLayout>(R.id.progress_bar_view).let { util.animateFade(activity, it) }
    }

}
