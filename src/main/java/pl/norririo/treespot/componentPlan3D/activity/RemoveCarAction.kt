/*
 * Stateless callback that calls remove on whichever PlanView.Car it is given.
 */
package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.plan.PlanView

internal object RemoveCarAction : (PlanView.Car) -> Unit {

    override fun invoke(car: PlanView.Car) {
        car.remove()
    }

}
