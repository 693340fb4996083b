package pl.norririo.coroutinedispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app's code runs on, read from one place.
 */
object DispatcherProvider {

    /** The Android main thread. */
    val main: CoroutineDispatcher get() = Dispatchers.Main

    /** Blocking work: files, database, network. */
    val io: CoroutineDispatcher get() = Dispatchers.IO

    /** CPU-bound work. */
    val default: CoroutineDispatcher get() = Dispatchers.Default
}
