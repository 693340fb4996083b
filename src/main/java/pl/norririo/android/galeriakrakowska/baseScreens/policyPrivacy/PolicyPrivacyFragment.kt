/*
 * A web-view screen set up wholly by overrides: the base fragment gets the layout, the id of the
 * web view inside it, a default decorator and the page slug.
 */
package pl.norririo.android.galeriakrakowska.baseScreens.policyPrivacy

import pl.norririo.android.galeriakrakowska.R
import pl.norririo.framework.core.decorators.WebViewDecorator
import pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen.WebViewBaseFragment

/**
 * The privacy policy, the content server's "privacy-policy" page.
 */
class PolicyPrivacyFragment : WebViewBaseFragment() {
    override val webViewResourceId: Int = R.id.appWebView
    override val defaultDecorator: WebViewDecorator = WebViewDecorator()
    override val layoutId: Int = R.layout.fragment_about_app
    override val slug: String = "privacy-policy"
}
