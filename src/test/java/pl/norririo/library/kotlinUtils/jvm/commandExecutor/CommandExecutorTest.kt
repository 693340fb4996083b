/*
 * Runs real shell processes through CommandExecutor inside runBlocking, passing the blocking
 * coroutine as the scope and a lambda that collects every logged line. splitAndExecute returns the
 * process output as one string. execute with a non-zero exit throws a CommandException whose
 * message carries the exit value followed by the printed output; for exit 3 this gives the message
 * checked at the end.
 */
package pl.norririo.library.kotlinUtils.jvm.commandExecutor

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommandExecutorTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun runsTheCommandLogsItsLinesAndThrowsOnAFailure() {
        val log = mutableListOf<String>()
        var output = ""
        var failure: CommandException? = null
        runBlocking {
            val executor = CommandExecutor(scope = this) { log.add(it) }
            output = executor.splitAndExecute("echo hello there")
            failure = runCatching { executor.execute(listOf("sh", "-c", "echo broken; exit 3")) }
                .exceptionOrNull() as CommandException
        }

        assertEquals("hello there\n", output)
        // The commands are logged as they start; the lines a process prints reach the listener in the scope.
        assertEquals(listOf("echo hello there", "sh", "-c", "echo broken; exit 3", "hello there", "broken"), log)
        assertEquals("Exit value 3 broken\n", failure!!.message)
    }
}
