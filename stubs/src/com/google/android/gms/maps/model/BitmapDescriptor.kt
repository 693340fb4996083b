/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor and
 * BitmapDescriptorFactory (Google Play services cannot run here): a marker image.
 */
package com.google.android.gms.maps.model

import android.graphics.Bitmap

/** A marker image: a drawable resource or a bitmap. */
class BitmapDescriptor internal constructor(val resourceId: Int?, val bitmap: Bitmap?) {
    override fun toString() = "BitmapDescriptor(resourceId=$resourceId, bitmap=$bitmap)"
}

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(resourceId: Int) = BitmapDescriptor(resourceId, null)

    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(null, image)
}
