package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask

/**
 * The service tasks of the guide framework, asked for by name.
 */
enum class TreespotTaskConstants : ServiceTask {
    /** Brings the database up to the content server's version. */
    UPDATE_DATABASE_TASK;

    companion object {
        /** Flag bit: download the content even when the database holds the server's version. */
        const val FLAG_FORCE = 1

        fun from(name: String): TreespotTaskConstants? = values().firstOrNull { it.name == name }
    }
}
