/*
 * Holds ids, names, logo details and categories. It is not a data class, so equality is by
 * reference, and each instance gets its own empty customAttributes map.
 */
package pl.norririo.framework.plan_3d.model

class PlanStore(
    val id: Int,
    val code: String,
    val hasLogo: Boolean,
    val name: String,
    val level: Int,
    val logoUrl: String,
    val categories: List<PlanStoreCategory>,
    val customAttributes: HashMap<String, Any> = hashMapOf()
)
