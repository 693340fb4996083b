/*
 * Forwards a query string to search on the given fragment, which must be a SearchFragment or the
 * cast throws.
 */
package pl.norririo.treespot.componentPlan3D.activity

import androidx.fragment.app.Fragment

internal class SearchQueryAction(private val fragment: Fragment) : (String) -> Unit {

    override fun invoke(it: String) {
        (fragment as SearchFragment).search(it)
    }

}
