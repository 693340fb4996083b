/*
 * Fetches a page of the content server by slug off the main thread and shows it, passed through
 * defaultDecorator, as HTML in the subclass's web view. The slug comes from the fragment's
 * arguments unless a subclass overrides it. With no slug, or when the download fails, the view
 * stays as inflated.
 */
package pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.framework.core.decorators.WebViewDecorator
import pl.norririo.framework.guide.extensions.getSlug
import pl.norririo.treespot.commonModel.configuration.AppConstants
import java.net.URL

/**
 * Shows the content server's page for a slug (the argument, or the screen's own) in a web view.
 */
abstract class WebViewBaseFragment : Fragment() {

    abstract val webViewResourceId: Int
    abstract val defaultDecorator: WebViewDecorator
    abstract val layoutId: Int

    open val slug: String?
        get() = arguments?.getSlug()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val slug = slug ?: return
        // The view's lifecycle scope keeps the result from reaching a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            val content = withContext(Dispatchers.IO) {
                // runCatching turns any network or URL failure into null, which ends the coroutine
                // quietly.
                runCatching { URL("${AppConstants.baseApiUrl}update/page/$slug").readText() }.getOrNull()
            } ?: return@launch
            view.findViewById<WebView>(webViewResourceId)
                .loadDataWithBaseURL(null, defaultDecorator.decorate(content), "text/html", "utf-8", null)
        }
    }
}
