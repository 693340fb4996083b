/*
 * Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which the registry does not serve: a photo
 * the user picked, as a file of the app's own.
 */
package pl.aprilapps.easyphotopicker

import java.io.File

class MediaFile(val file: File)
