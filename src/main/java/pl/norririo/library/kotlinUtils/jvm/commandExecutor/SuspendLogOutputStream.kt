package pl.norririo.library.kotlinUtils.jvm.commandExecutor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.zeroturnaround.exec.stream.LogOutputStream

/**
 * Hands each line a process writes to the listener, in the scope given.
 */
class SuspendLogOutputStream(
    private val scope: CoroutineScope,
    private val listener: suspend (log: String) -> Unit
) : LogOutputStream() {
    override fun processLine(line: String) {
        scope.launch { listener(line) }
    }
}
