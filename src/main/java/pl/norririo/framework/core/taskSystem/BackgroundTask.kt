package pl.norririo.framework.core.taskSystem

/**
 * Work that a component hands to the background service.
 */
interface BackgroundTask {
    suspend fun execute()
}
