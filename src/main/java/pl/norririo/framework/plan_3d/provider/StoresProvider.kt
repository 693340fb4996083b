package pl.norririo.framework.plan_3d.provider

import pl.norririo.framework.plan_3d.model.PlanStore

interface StoresProvider {
    /**
     * Returns one store for a code, or null. stores holds the whole list.
     */
    fun getStoreWithCode(code: String): PlanStore?

    val stores: MutableList<PlanStore>
}
