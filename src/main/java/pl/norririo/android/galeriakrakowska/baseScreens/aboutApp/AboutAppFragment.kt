/*
 * Shows a web-view screen on top of WebViewBaseFragment, which receives this layout, the web view
 * id and a decorator. After the base sets up the view, the root is pushed below the system's top
 * inset, and the web view is made transparent with no overscroll effect.
 */
package pl.norririo.android.galeriakrakowska.baseScreens.aboutApp

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.framework.core.decorators.AboutAppWebViewDecorator
import pl.norririo.framework.core.decorators.WebViewDecorator
import pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen.WebViewBaseFragment

class AboutAppFragment: WebViewBaseFragment() {

override val webViewResourceId: Int = R.id.appWebView
override val defaultDecorator: WebViewDecorator = AboutAppWebViewDecorator()

override val layoutId: Int = R.layout.fragment_about_app

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The listener runs each time insets are dispatched to the root, so the top margin follows
    // changes such as a status bar resize. It returns the insets as received instead of consuming
    // them.
    view.setOnApplyWindowInsetsListener { _, insets ->
        (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.systemWindowInsetTop
        // Assigning the same params back makes the view request a new layout, so the changed
        // margin takes effect.
        view.layoutParams = view.layoutParams
        insets
    }
    requireView().findViewById<WebView>(R.id.appWebView).setBackgroundColor(Color.TRANSPARENT)
    requireView().findViewById<WebView>(R.id.appWebView).overScrollMode =
        View.OVER_SCROLL_NEVER
}

}
