package pl.norririo.library.mvvm.architecture.liveData

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.lifecycledObject.LifecycledObject

private fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

/**
 * Sets the value at once on the main thread; from any other thread it is posted to the main thread.
 */
fun <T> MutableLiveData<T>.changeValue(value: T) {
    if (isMainThread()) this.value = value else postValue(value)
}

/**
 * Observes only non-null values.
 */
fun <T> LiveData<T>.observeSkipNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner) { value -> if (value != null) observer(value) }
}

/**
 * Same as [LiveData.observeSkipNull], with the live data as the first argument.
 */
@JvmName("observeSkipNullOf")
fun <T> observeSkipNull(liveData: LiveData<T>, owner: LifecycleOwner, observer: (T) -> Unit) =
    liveData.observeSkipNull(owner, observer)

/**
 * Observes one-time events: each event reaches [observer] once, even when the owner is recreated
 * and observes again.
 */
fun <T> LiveData<LifecycledObject<T>>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner) { event -> event?.handle(observer) }
}

/**
 * Same as [LiveData.observeEvent], with the live data as the first argument.
 */
@JvmName("observeEventOf")
fun <T> observeEvent(liveData: LiveData<LifecycledObject<T>>, owner: LifecycleOwner, observer: (T) -> Unit) =
    liveData.observeEvent(owner, observer)

/**
 * Posts [value] as a new one-time event (from any thread).
 */
fun <T> MutableLiveData<LifecycledObject<T>>.postEvent(value: T) {
    postValue(LifecycledObject(value))
}

/**
 * Same as [MutableLiveData.postEvent], with the live data as the first argument.
 */
@JvmName("postEventTo")
fun <T> postEvent(liveData: MutableLiveData<LifecycledObject<T>>, value: T) = liveData.postEvent(value)

/**
 * Makes this live data a running fold of [source]: it starts at [initialState] and each value of
 * [source] is combined with the last state by [transform].
 */
fun <S, R> MediatorLiveData<S>.scanMap(
    initialState: S,
    source: LiveData<R>,
    transform: (lastState: S, result: R) -> S
) {
    changeValue(initialState)
    addSource(source) { result ->
        if (result != null) value = transform(value ?: initialState, result)
    }
}
