package pl.norririo.treespot.commonUi.shortcut

import androidx.annotation.StringRes
import pl.norririo.library.photo_utils_library.Photo

/**
 * A quick action of a detail screen (call, e-mail, website): its name, its icon and what a tap
 * does.
 */
class Shortcut(
    @StringRes val name: Int,
    val icon: Photo,
    val action: () -> Unit
)
