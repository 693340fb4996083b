/*
 * Stand-in for the Mapbox Maps SDK 9 location component (com.mapbox.mapboxsdk.location:
 * LocationComponent, LocationComponentActivationOptions, LocationComponentOptions); the served SDK's
 * map never becomes ready here (native library). It keeps how it was activated and whether it is on.
 */
package com.mapbox.mapboxsdk.location

import android.content.Context
import com.mapbox.mapboxsdk.maps.Style

class LocationComponent internal constructor() {

    var activationOptions: LocationComponentActivationOptions? = null
        private set

    val isLocationComponentActivated get() = activationOptions != null

    /** Like the SDK, it can only be switched on once activated. */
    var isLocationComponentEnabled = false
        set(value) {
            check(isLocationComponentActivated) { "The LocationComponent has to be activated with one of the activateLocationComponent methods before any other methods are invoked." }
            field = value
        }

    fun activateLocationComponent(options: LocationComponentActivationOptions) {
        activationOptions = options
    }
}

class LocationComponentActivationOptions private constructor(
    val context: Context,
    val style: Style,
    val locationComponentOptions: LocationComponentOptions?,
) {
    class Builder(private val context: Context, private val style: Style) {
        private var options: LocationComponentOptions? = null

        fun locationComponentOptions(options: LocationComponentOptions) = apply { this.options = options }

        fun build() = LocationComponentActivationOptions(context, style, options)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context, style: Style) = Builder(context, style)
    }
}

/** How the user's location is drawn; null values keep the SDK's look. */
class LocationComponentOptions private constructor(
    val foregroundDrawable: Int?,
    val foregroundTintColor: Int?,
    val accuracyColor: Int?,
) {
    class Builder internal constructor() {
        private var foregroundDrawable: Int? = null
        private var foregroundTintColor: Int? = null
        private var accuracyColor: Int? = null

        fun foregroundDrawable(drawableRes: Int) = apply { foregroundDrawable = drawableRes }
        fun foregroundTintColor(color: Int?) = apply { foregroundTintColor = color }
        fun accuracyColor(color: Int) = apply { accuracyColor = color }
        fun build() = LocationComponentOptions(foregroundDrawable, foregroundTintColor, accuracyColor)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder()
    }
}
