package pl.norririo.library.android_utils_library

import android.os.Bundle

private const val URL_KEY = "URL"
private const val TITLE_KEY = "TITLE"

/** Puts a URL (or a file path) into the bundle. */
fun Bundle.putURL(url: String): Bundle {
    putString(URL_KEY, url)
    return this
}

/** The URL put by [putURL], or null. */
fun Bundle.getURL(): String? = getString(URL_KEY)

/** Puts a title into the bundle. */
fun Bundle.putTitle(title: String): Bundle {
    putString(TITLE_KEY, title)
    return this
}

/** The title put by [putTitle], or null. */
fun Bundle.getTitle(): String? = getString(TITLE_KEY)
