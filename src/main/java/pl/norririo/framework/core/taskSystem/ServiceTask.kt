package pl.norririo.framework.core.taskSystem

/**
 * A task that can be asked of the background service by name, with flags of its own.
 */
interface ServiceTask {
    val name: String
}
