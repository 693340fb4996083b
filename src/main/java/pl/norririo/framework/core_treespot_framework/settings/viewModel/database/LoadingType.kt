package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

/**
 * What the database settings are waiting for.
 */
enum class LoadingType {
    NONE,

    /** Asking the content server whether the database is up to date. */
    CHECKING,

    /** The background service is updating the database. */
    UPDATING
}
