package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import pl.norririo.framework.core.taskSystem.ServiceTask

/**
 * What the database settings ask of their screen once.
 */
sealed class SettingsDatabaseViewEffect {
    /** Run these service tasks (with their flags) in the background service. */
    class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : SettingsDatabaseViewEffect()
}
