package pl.norririo.library.mvvm.architecture.viewModel

/**
 * A coroutine view model whose work is started by the view through [start].
 */
abstract class CoroutineViewModel : BaseCoroutineViewModel() {

    /**
     * Starts (or restarts) the view model's work.
     */
    fun start() {
        doStart()
    }

    protected abstract fun doStart()
}
