/*
 * Models what the screen knows about the magazine: missing, up to date, or a newer version
 * available, each with a flag for whether it can already be opened. fromResponse maps a server
 * response plus the caller's download flag into one of these.
 */
package pl.norririo.treespot.magazine.view.viewData

import pl.norririo.treespot.magazine.MagazineData
import pl.norririo.treespot.magazine.response.MagazineDataResponse

/**
 * magazineData is non-null only for NewVersionAvailable, where it is the same object as data.
 */
internal sealed class MagazineState(val magazineData: MagazineData?){

    abstract val isReadyToOpen: Boolean
    class MagazineNotFound(override val isReadyToOpen: Boolean): MagazineState(null)
    class UpToDate : MagazineState(null){
        override val isReadyToOpen: Boolean = true
    }
    class NewVersionAvailable(
        override val isReadyToOpen: Boolean,
        val data: MagazineData
    ) : MagazineState(data)

    companion object{
        fun fromResponse(
            response: MagazineDataResponse,
            isDownloaded: Boolean
        ): MagazineState {
            // An Error response reaches the else branch and throws IllegalArgumentException
            // instead of mapping to a state.
            return when(response) {
                is MagazineDataResponse.NewMagazine ->
                    NewVersionAvailable(
                        isReadyToOpen = isDownloaded,
                        data = response.magazineData
                    )

                MagazineDataResponse.NotModified ->
                    UpToDate()

                MagazineDataResponse.NotFound ->
                    MagazineNotFound(isReadyToOpen = isDownloaded)

                else -> throw IllegalArgumentException()
            }
        }
    }
}
