package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

/**
 * The database part of the settings: what is loading, the error of the last check (the server
 * could not be asked), or whether the database holds the server's version.
 */
data class SettingsViewState(
    val loadingType: LoadingType = LoadingType.NONE,
    val showError: Boolean = false,
    val errorMessage: String = "",
    val isDatabaseUpToDate: Boolean = false,
    val lastUpdateTime: Long = 0L
)
