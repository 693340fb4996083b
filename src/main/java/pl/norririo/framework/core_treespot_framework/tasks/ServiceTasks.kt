package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask

/**
 * The service tasks an app asks for when it synchronises, each with the flags it is written with.
 */
interface ServiceTasks {
    val tasks: List<Pair<ServiceTask, Int>>
}
