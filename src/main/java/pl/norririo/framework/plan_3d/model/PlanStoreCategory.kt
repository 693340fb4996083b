package pl.norririo.framework.plan_3d.model

/**
 * A category of a store on the plan, shown by name in the store's cloud.
 */
data class PlanStoreCategory(
    val id: Int,
    val name: String
)
