package pl.norririo.framework.core.decorators

/**
 * Wraps a page's content into the HTML document a web view shows.
 */
open class WebViewDecorator {
    open val style: String = "body { font-family: sans-serif; margin: 16px; }"

    fun decorate(content: String): String =
        "<html><head><meta charset=\"utf-8\"><style>$style</style></head><body>$content</body></html>"
}
