package pl.norririo.library.android_utils_library

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text to show: a string resource, read in the context's language, or a plain string.
 */
sealed class Text {

    abstract fun getText(context: Context): kotlin.String

    data class Resource(@StringRes val resource: Int) : Text() {
        override fun getText(context: Context): kotlin.String = context.getString(resource)
    }

    data class String(val text: kotlin.String) : Text() {
        override fun getText(context: Context): kotlin.String = text
    }
}
