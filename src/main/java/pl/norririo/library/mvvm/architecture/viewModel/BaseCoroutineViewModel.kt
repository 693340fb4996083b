package pl.norririo.library.mvvm.architecture.viewModel

import android.util.Log
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import pl.norririo.coroutinedispatchers.DispatcherProvider

/**
 * A view model that is a coroutine scope: coroutines launched in it run on the main thread unless
 * told otherwise, a failed one is logged without stopping the others, and all are cancelled when
 * the view model is cleared.
 */
abstract class BaseCoroutineViewModel : ViewModel(), CoroutineScope {

    private val job = SupervisorJob()

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e(this::class.java.simpleName, "Coroutine failed", throwable)
    }

    override val coroutineContext: CoroutineContext
        get() = job + DispatcherProvider.main + exceptionHandler

    override fun onCleared() {
        super.onCleared()
        coroutineContext.cancel()
    }
}
