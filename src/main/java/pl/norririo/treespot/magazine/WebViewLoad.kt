package pl.norririo.treespot.magazine

import android.webkit.WebView
import java.io.File

/**
 * Shows the html text in the WebView; its relative links (images, styles, pages) are read from
 * baseDirectory.
 */
fun WebView.load(html: String, baseDirectory: File) {
    loadDataWithBaseURL(
        "file://${baseDirectory.absolutePath}/",
        html,
        "text/html",
        "UTF-8",
        null
    )
}
