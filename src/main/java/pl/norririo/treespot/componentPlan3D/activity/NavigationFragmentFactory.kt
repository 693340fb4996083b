/*
 * Stateless factory that returns a new NavigationFragment on every call.
 */
package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.treespot.componentPlan3D.navigation.NavigationFragment

internal object NavigationFragmentFactory : () -> NavigationFragment {

    override fun invoke(): NavigationFragment {
        return NavigationFragment()
    }
}
