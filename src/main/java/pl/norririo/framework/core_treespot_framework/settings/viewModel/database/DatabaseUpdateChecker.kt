package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

/**
 * Asks the content server whether the database holds its current content; throws when the server
 * cannot be asked.
 */
fun interface DatabaseUpdateChecker {
    suspend fun isDatabaseUpToDate(): Boolean
}
