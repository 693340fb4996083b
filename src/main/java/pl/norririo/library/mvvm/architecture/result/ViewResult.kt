package pl.norririo.library.mvvm.architecture.result

/**
 * One result of a view model's work, turned into the next view state from the last one.
 */
interface ViewResult<S> {
    fun toViewState(lastState: S): S
}
