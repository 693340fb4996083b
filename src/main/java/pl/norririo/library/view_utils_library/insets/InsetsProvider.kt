package pl.norririo.library.view_utils_library.insets

import androidx.lifecycle.LiveData

/**
 * Something (usually the host activity) that publishes the current window insets.
 */
interface InsetsProvider {
    val insetsLiveData: LiveData<Insets>
}
