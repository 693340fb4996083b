package pl.norririo.library.android_utils_library

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens [url] in the browser. */
fun Context.openBrowser(url: String) {
    startExternal(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** Opens the phone dialer with [phoneNumber] filled in (the user still presses call). */
fun Context.openDialer(phoneNumber: String) {
    startExternal(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
}

private fun Context.startExternal(intent: Intent) {
    // Outside an activity a new task is needed to start another app.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
