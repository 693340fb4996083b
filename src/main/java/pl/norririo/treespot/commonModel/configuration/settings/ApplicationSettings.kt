package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

/**
 * Settings the whole app shares.
 */
object ApplicationSettings {
    /** The size in which list rows and cards load their photos. */
    val photoSize: ImageSize = ImageSize.MEDIUM
}
