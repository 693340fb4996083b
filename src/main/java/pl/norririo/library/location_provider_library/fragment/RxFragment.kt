package pl.norririo.library.location_provider_library.fragment

import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

/** A fragment whose Rx subscriptions, added to disposables, end when it is destroyed. */
open class RxFragment : Fragment() {

    protected val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
