package pl.norririo.treespot.coretreespotbridge.multimedia

/**
 * The sizes in which the content server serves images; [pixels] is the longer side.
 */
enum class ImageSize(val text: String, val pixels: Int) {
    SMALL("small", 128),
    MEDIUM("medium", 256),
    LARGE("large", 512),
    XLARGE("xlarge", 1024),
    XXLARGE("xxlarge", 2048)
}
