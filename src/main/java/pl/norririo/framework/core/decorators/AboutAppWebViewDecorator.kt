package pl.norririo.framework.core.decorators

/**
 * The about page: centred text over the screen's own background.
 */
class AboutAppWebViewDecorator : WebViewDecorator() {
    override val style: String =
        "body { font-family: sans-serif; margin: 16px; text-align: center; background: transparent; }"
}
