/*
 * One-off view effects; the only one delivers the loaded cover photo.
 */
package pl.norririo.treespot.magazine.view.viewData

import pl.norririo.library.photo_utils_library.Photo

internal sealed class MagazineViewEffect{
    class CoverLoaded(val cover: Photo): MagazineViewEffect()
}
