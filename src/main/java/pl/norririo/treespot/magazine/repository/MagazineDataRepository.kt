/*
 * Declares a suspending lookup of current magazine data, given the caller's version.
 */
package pl.norririo.treespot.magazine.repository

import pl.norririo.treespot.magazine.response.MagazineDataResponse

internal interface MagazineDataRepository {

    suspend fun getCurrentMagazineData(currentVersion: Int): MagazineDataResponse

}
