package pl.norririo.framework.core.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import pl.norririo.library.latLngAlt.LatLng

/**
 * Starts the activity with a fade, where the context is an activity.
 */
fun Context.startWithDefaultAnimation(intent: Intent) {
    startActivity(intent)
    (this as? Activity)?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

/**
 * Opens turn-by-turn navigation to the point in the maps app.
 */
fun Context.startGoogleMapNavigation(latLng: LatLng) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${latLng.latitude},${latLng.longitude}")))
}
