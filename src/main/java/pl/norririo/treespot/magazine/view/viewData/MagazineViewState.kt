/*
 * Immutable screen state that MagazineViewResult steps copy forward; defaults describe an empty
 * screen with no flags set, progress 0 and blank texts.
 */
package pl.norririo.treespot.magazine.view.viewData

import pl.norririo.library.android_utils_library.Text

internal data class MagazineViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val magazineState: MagazineState? = null,
    val isDownloading: Boolean = false,
    val isReadyToOpen: Boolean = false,
    val downloadProgress: Int = 0,
    val actionDescription: Text = Text.String(""),
    val actionText: Text = Text.String("")
)
