/*
 * Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which the registry does not serve: where a
 * picked photo came from.
 */
package pl.aprilapps.easyphotopicker

enum class MediaSource {
    GALLERY,
    CAMERA_IMAGE
}
