package pl.norririo.treespot.commonModel.action

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo

/**
 * Something the user can do from an item's screen, shown with its name, an optional description
 * and a picture.
 */
data class Action(
    val name: Text,
    val description: Text?,
    val photo: Photo
)
