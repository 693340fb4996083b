/*
 * Outcomes of a magazine data request: new data, not modified, not found, or an error holding its
 * throwable.
 */
package pl.norririo.treespot.magazine.response

import pl.norririo.treespot.magazine.MagazineData

internal sealed class MagazineDataResponse{
    data class NewMagazine(val magazineData: MagazineData): MagazineDataResponse()
    object NotModified : MagazineDataResponse()
    object NotFound : MagazineDataResponse()
    class Error(val throwable: Throwable) : MagazineDataResponse()
}
