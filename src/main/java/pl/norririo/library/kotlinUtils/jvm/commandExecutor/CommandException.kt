package pl.norririo.library.kotlinUtils.jvm.commandExecutor

/**
 * A command that ended with a nonzero exit value.
 */
class CommandException(message: String) : Exception(message)
