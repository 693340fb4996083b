package pl.norririo.library.mvvm.architecture.functionBlock

import android.util.Log

/**
 * Runs each keyed block at most once; a repeated key is skipped and logged.
 */
class LoggingFunctionBlock(private val tag: String = "FunctionBlock") {

    private val executedKeys = mutableSetOf<String>()

    /**
     * Runs [block] only the first time [key] is seen by this instance.
     */
    fun executeOnce(key: String, block: () -> Unit) {
        val firstTime = synchronized(executedKeys) { executedKeys.add(key) }
        if (firstTime) {
            block()
        } else {
            Log.d(tag, "Skipped \"$key\": already executed once")
        }
    }
}
