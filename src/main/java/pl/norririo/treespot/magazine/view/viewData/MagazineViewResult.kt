/*
 * Each result is a reducer step: toViewState takes the previous MagazineViewState and returns a
 * copy with only the fields that result owns changed, so fields a result leaves alone carry over
 * from whatever came before. Results cover loading, errors, a new magazine state, download
 * progress, extraction and readiness to open.
 */
package pl.norririo.treespot.magazine.view.viewData

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.magazine.R

internal sealed class MagazineViewResult: ViewResult<MagazineViewState> {

    /**
     * Description and action texts are picked once at construction from the state's subtype; a
     * missing magazine gets an empty action text, so no button label is shown.
     */
    class NewMagazineState(val state: MagazineState): MagazineViewResult(){

        private val descriptionText = when (state){
            is MagazineState.MagazineNotFound -> Text.Resource(R.string.magazine_not_found)
            is MagazineState.NewVersionAvailable -> Text.Resource(R.string.new_version_of_the_magazine_available)
            is MagazineState.UpToDate -> Text.Resource(R.string.magazine_up_to_date)
            else -> Text.String("error")
        }

        private val actionText = when (state){
            is MagazineState.MagazineNotFound -> Text.String("")
            is MagazineState.NewVersionAvailable -> Text.Resource(R.string.download)
            is MagazineState.UpToDate -> Text.Resource(R.string.show)
            else -> Text.String("error")
        }

        /**
         * Resets the loading, error and download fields together, so a progress of 57 left from an
         * earlier download drops back to 0.
         */
        override fun toViewState(lastState: MagazineViewState): MagazineViewState {
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                magazineState = state,
                isDownloading = false,
                downloadProgress = 0,
                actionDescription = descriptionText,
                actionText = actionText
            )
        }

    }

    object Loading: MagazineViewResult() {

        /**
         * Leaves magazineState, actionText and the download fields untouched, so the previous
         * button label stays while loading.
         */
        override fun toViewState(lastState: MagazineViewState): MagazineViewState {
            return lastState.copy(
                showSuccess = false,
                showError = false,
                showLoading = true,
                actionDescription = Text.Resource(R.string.loading)
            )
        }
    }

    class Error(val requestFailure: Throwable): MagazineViewResult() {

        /**
         * Keeps the last magazineState and download fields and switches the action text to a retry
         * label.
         */
        override fun toViewState(lastState: MagazineViewState): MagazineViewState {
            return lastState.copy(
                showSuccess = false,
                showError = true,
                showLoading = false,
                actionDescription = Text.Resource(R.string.error_occurred),
                actionText = Text.Resource(R.string.try_again)
            )
        }
    }

    class DownloadProgress(val progress: Int): MagazineViewResult(){
        /**
         * Only touches the success and download fields, so showError and showLoading keep whatever
         * the previous result set.
         */
        override fun toViewState(lastState: MagazineViewState): MagazineViewState {
            return lastState.copy(
                showSuccess = true,
                isDownloading = true,
                downloadProgress = progress,
                actionDescription = Text.Resource(R.string.downloading_magazine)
            )
        }
    }

    class IsReadyToOpen(val readyToOpen: Boolean): MagazineViewResult(){
        override fun toViewState(lastState: MagazineViewState): MagazineViewState {
            // Only the ready flag changes; every other field carries over.
            return lastState.copy(isReadyToOpen = readyToOpen)
        }
    }

    object Extracting: MagazineViewResult(){
        /**
         * Pins progress at 100 so the bar stays full while unpacking is shown.
         */
        override fun toViewState(lastState: MagazineViewState): MagazineViewState {
            return lastState.copy(
                isDownloading = true,
                downloadProgress = 100,
                actionDescription = Text.Resource(R.string.unpacking)
            )
        }
    }

}
