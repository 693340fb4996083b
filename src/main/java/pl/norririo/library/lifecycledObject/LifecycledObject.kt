package pl.norririo.library.lifecycledObject

/**
 * A value that is handed out once (a one-time event carried by LiveData): after the first
 * [getContentIfNotHandled] it is marked handled and later reads give null.
 */
class LifecycledObject<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Returns the content the first time and null after that.
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    /**
     * Returns the content whether it was handled or not.
     */
    fun peekContent(): T = content

    /**
     * Runs [action] with the content unless it was handled before, and marks it handled.
     */
    fun handle(action: (T) -> Unit) {
        if (hasBeenHandled) return
        hasBeenHandled = true
        action(content)
    }
}
