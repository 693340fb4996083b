/*
 * Keeps plan stores in a list that starts empty, and finds one by code, ignoring case under the
 * default locale; it returns null when nothing matches.
 */
package pl.norririo.treespot.componentPlan3D.provider

import java.util.Locale
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.framework.plan_3d.provider.StoresProvider

class GKStoresProvider : StoresProvider {
    override val stores = mutableListOf<PlanStore>()

    override fun getStoreWithCode(code: String) =
        stores.find { it.code.lowercase(Locale.getDefault()) == code.lowercase(Locale.getDefault()) }
}
