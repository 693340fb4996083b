package pl.norririo.framework.core.extensions

import android.os.Bundle
import pl.norririo.framework.core.taskSystem.ServiceTask

private const val SERVICE_TASKS = "SERVICE_TASKS"

/**
 * Asks the background service for the task with these flags.
 */
fun Bundle.putServiceTask(task: ServiceTask, flags: Int): Bundle = apply {
    val tasks = getBundle(SERVICE_TASKS) ?: Bundle().also { putBundle(SERVICE_TASKS, it) }
    tasks.putInt(task.name, flags)
}

/** The service tasks the bundle asks for, by name with their flags. */
fun Bundle.getServiceTasks(): List<Pair<String, Int>> {
    val tasks = getBundle(SERVICE_TASKS) ?: return emptyList()
    return tasks.keySet().map { it to tasks.getInt(it) }
}
