/*
 * No-op callback that OnPlanLoadedAction passes to handleStartingPosition.
 */
package pl.norririo.treespot.componentPlan3D.activity

internal object EmptyStartingPositionAction : () -> Unit {

    override fun invoke() {}

}
