/*
 * Receives the outcome of a photo pick: files with their source, a cancellation, or an error.
 */
package pl.norririo.treespot.componentCategories.photo

import java.io.File

interface PhotoCallbacks {

    fun onMediaFilesPicked(pickerType: PhotoPickerType, imageFiles: List<File>)

    fun onCanceled()

    fun onImagePickerError(error: Throwable)
}
