/*
 * Publishes each window insets pass applied to the wrapped view as the observable Insets value,
 * returning the insets unconsumed.
 */
package pl.norririo.library.view_utils_library.insets

import android.view.View
import androidx.lifecycle.MutableLiveData

class ViewInsetsProvider(val view: View) : MutableLiveData<Insets>() {

    init {
        view.setOnApplyWindowInsetsListener { _, insets ->
            value = Insets(insets)
            insets
        }
    }
}
