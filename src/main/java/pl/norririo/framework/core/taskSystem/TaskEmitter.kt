package pl.norririo.framework.core.taskSystem

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Tells whoever watches whether a kind of task is running.
 */
sealed class TaskEmitter {
    private val running = MutableStateFlow(false)

    val isRunning: StateFlow<Boolean>
        get() = running

    fun emit(isRunning: Boolean) {
        running.value = isRunning
    }

    /** The background service's tasks, the database update among them. */
    object BackgroundTaskEmitter : TaskEmitter()
}
