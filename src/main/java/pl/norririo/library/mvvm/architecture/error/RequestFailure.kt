package pl.norririo.library.mvvm.architecture.error

/**
 * A failed request as handed to the view: wraps the throwable that made it fail.
 */
class RequestFailure(cause: Throwable) : Exception(cause.message, cause)
