package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.BackgroundTask

/**
 * Gives the service the work behind the service tasks of one component.
 */
interface CoreTreespotServiceTaskProvider {
    /** The work for the service task of this name, or null when the task is not this component's. */
    fun getTask(taskName: String, flags: Int): BackgroundTask?
}
