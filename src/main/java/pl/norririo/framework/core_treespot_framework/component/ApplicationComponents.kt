package pl.norririo.framework.core_treespot_framework.component

/**
 * The components that register themselves at start (the androidx.startup initializers), in the
 * order they registered.
 */
object ApplicationComponents {
    private val registered = mutableListOf<ApplicationComponent>()

    val components: List<ApplicationComponent>
        get() = registered.toList()

    fun registerComponent(component: ApplicationComponent) {
        registered.add(component)
    }
}
