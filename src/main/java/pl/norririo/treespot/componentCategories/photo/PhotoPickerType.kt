/*
 * Tags which source produced picked photos; UNKNOWN means no source was recorded.
 */
package pl.norririo.treespot.componentCategories.photo

enum class PhotoPickerType {
    CAMERA,
    GALLERY,
    UNKNOWN
}
