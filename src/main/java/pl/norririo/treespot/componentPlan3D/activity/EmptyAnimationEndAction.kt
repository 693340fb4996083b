/*
 * Stateless no-op function object for any required () -> Unit callback.
 */
package pl.norririo.treespot.componentPlan3D.activity

internal object EmptyAnimationEndAction : () -> Unit {

    override fun invoke() {}

}
