/*
 * Turns fetched magazine data into a MagazineState by comparing its version with the locally
 * stored one, reading readiness to open from MagazineDirectory on every call. The stored version
 * is only read here, never written.
 */
package pl.norririo.treespot.magazine.view

import pl.norririo.treespot.magazine.MagazineData
import pl.norririo.treespot.magazine.directory.MagazineDirectory
import pl.norririo.treespot.magazine.version.CurrentVersionRepository
import pl.norririo.treespot.magazine.view.viewData.MagazineState

internal class MagazineStateFactory(
    val magazineDirectory: MagazineDirectory,
    val versionRepository: CurrentVersionRepository
){

    fun fromData(magazineData: MagazineData): MagazineState {
        val isReadyToOpen = magazineDirectory.isReadyToOpen()

        return when {

            // Stored 2 and fetched 3 gives NewVersionAvailable; equal or older fetched versions
            // end in UpToDate.
            magazineData.version > versionRepository.version ->
                MagazineState.NewVersionAvailable(
                    isReadyToOpen = isReadyToOpen,
                    data = magazineData
                )

            magazineData.version > versionRepository.version ->
                throw IllegalArgumentException()

            else -> MagazineState.UpToDate()
        }
    }

}
