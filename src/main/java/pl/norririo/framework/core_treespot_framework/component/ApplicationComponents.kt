package pl.norririo.framework.core_treespot_framework.component

/**
 * The components that register themselves at start (the androidx.startup initializers), in the
 * order they registered; a component of a kind already registered takes the earlier one's place.
 */
object ApplicationComponents {
    private val registered = mutableListOf<ApplicationComponent>()

    val components: List<ApplicationComponent>
        get() = registered.toList()

    fun registerComponent(component: ApplicationComponent) {
        registered.removeAll { it::class == component::class }
        registered.add(component)
    }
}
