package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A value tied to the fragment's view (typically its view binding): made by [initializer] on first
 * read, kept while the view lives, and dropped when the view is destroyed, so the next view gets a
 * new one.
 */
fun <T> Fragment.lazyFragment(initializer: () -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewLazy(this, initializer)

private class FragmentViewLazy<T>(
    fragment: Fragment,
    private val initializer: () -> T
) : ReadOnlyProperty<Fragment, T> {

    private var value: Any? = UNSET

    init {
        // Every new view lifecycle clears the value when that view is destroyed.
        val viewOwnerObserver = Observer<LifecycleOwner?> { viewOwner ->
            viewOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) value = UNSET
            })
        }
        fragment.viewLifecycleOwnerLiveData.observeForever(viewOwnerObserver)
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(viewOwnerObserver)
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (value === UNSET) value = initializer()
        return value as T
    }

    private object UNSET
}
