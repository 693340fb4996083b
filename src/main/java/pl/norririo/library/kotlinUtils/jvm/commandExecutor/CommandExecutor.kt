/*
 * Runs an external command through zt-exec, first passing the command to a suspend listener and
 * sending stdout and stderr to the same listener. The call returns the collected output, or throws
 * CommandException when the exit value is nonzero.
 */
package pl.norririo.library.kotlinUtils.jvm.commandExecutor

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

import org.zeroturnaround.exec.ProcessExecutor

class CommandExecutor(
    val file: File? = null,
    val scope: CoroutineScope = GlobalScope,
    val listener: suspend (log: String) -> Unit,
) {

    /**
     * Each list element is logged as its own line, then the whole list runs as a single process.
     */
    suspend fun execute(commands: List<String>) =
        commands.forEach { listener(it) }
            .run { executeCommand(commands, file) }

    /**
     * Splits on single spaces only, so "a  b" gives ["a", "", "b"] and quoted arguments are split
     * apart.
     */
    suspend fun splitAndExecute(command: String) = listener(command)
        .run { executeCommand(command.split(" "), file) }

    private fun executeCommand(commands: List<String>, file: File?): String {
        val logOutputStream = SuspendLogOutputStream(scope, listener)
        val process = ProcessExecutor().command(commands)
            .apply { file?.let { directory(file) } }
            .redirectOutput(logOutputStream)
            .redirectError(logOutputStream)
            .readOutput(true)
            .execute()

        val exitCode = process.exitValue

        if (exitCode != 0) {
            throw CommandException("Exit value $exitCode ${process.outputString()}")
        }
        return process.outputString()
    }
}
