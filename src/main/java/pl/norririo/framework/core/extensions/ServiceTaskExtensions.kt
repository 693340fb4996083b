package pl.norririo.framework.core.extensions

import android.os.Bundle
import pl.norririo.framework.core.taskSystem.ServiceTask

private const val SERVICE_TASKS = "pl.norririo.framework.core.SERVICE_TASKS"
private const val SERVICE_TASK_FLAGS = "pl.norririo.framework.core.SERVICE_TASK_FLAGS."

/**
 * Writes [task] with its [flags] into the bundle for the background service; tasks written before
 * are kept, in order, and writing one again replaces its flags.
 */
fun Bundle.putServiceTask(task: ServiceTask, flags: Int): Bundle {
    val names = getStringArrayList(SERVICE_TASKS) ?: ArrayList()
    if (task.name !in names) names.add(task.name)
    putStringArrayList(SERVICE_TASKS, names)
    putInt(SERVICE_TASK_FLAGS + task.name, flags)
    return this
}

/** The service tasks written into the bundle: each task's name with its flags, in the order written. */
fun Bundle.getServiceTasks(): List<Pair<String, Int>> =
    getStringArrayList(SERVICE_TASKS).orEmpty().map { it to getInt(SERVICE_TASK_FLAGS + it) }
