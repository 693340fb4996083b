package pl.norririo.mapbox_engine

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

val mapFeatureWeight = 10

/**
 * Suspends until getStyle calls back; if the callback never fires, the caller stays suspended.
 */
internal suspend inline fun MapboxMap.waitForStyle(): Style {
    return suspendCoroutine { continuation ->
        getStyle {
            continuation.resume(it)
        }
    }
}

/**
 * Resumes with the style passed to setStyle's callback.
 */
internal suspend fun MapboxMap.setStyleAndWait(styleUrl: String): Style {
    return suspendCoroutine {
        setStyle(styleUrl) { style ->
            it.resume(style)
        }
    }
}
