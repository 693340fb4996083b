package pl.norririo.framework.core_database.language

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.library.android_shared_preferences_library.Preferences
import java.util.Locale

/**
 * The language the app shows, both its own texts and the translated content of the database. The
 * choice is kept between runs; until one is made, the device's language is used when the content
 * has it, otherwise [DEFAULT_LANGUAGE].
 */
class LanguageManager(private val activity: AppCompatActivity) {

    /** Keeps [language] and applies it to the application and to the activity. */
    fun setLanguage(context: Context, language: String) {
        LanguagePreferences(context.applicationContext).language = language
        val locale = Locale(language)
        Locale.setDefault(locale)
        applyLocale(context.applicationContext, locale)
        applyLocale(context, locale)
        applyLocale(activity, locale)
    }

    private class LanguagePreferences(context: Context) : Preferences("LANGUAGE_PREFERENCES", context) {
        var language: String by strPref(LANGUAGE, "")
    }

    companion object {
        private const val LANGUAGE = "LANGUAGE"

        /** The language the content is written in; translations exist for the others. */
        const val DEFAULT_LANGUAGE = "pl"

        val supportedLanguages = listOf("pl", "en", "ru")

        /** The language in use, as a lower-case code such as "en". */
        val currentLanguage: String
            get() {
                val chosen = runCatching { LanguagePreferences(DatabaseApplication.application).language }.getOrDefault("")
                if (chosen.isNotEmpty()) return chosen
                val device = Locale.getDefault().language
                return if (device in supportedLanguages) device else DEFAULT_LANGUAGE
            }

        /** The locale of [currentLanguage]. */
        fun getCurrentLocale(): Locale? = Locale(currentLanguage)

        /** Applies the kept choice, if any, to [context]; called as the app starts. */
        fun applySavedLanguage(context: Context) {
            val chosen = LanguagePreferences(context.applicationContext).language
            if (chosen.isEmpty()) return
            val locale = Locale(chosen)
            Locale.setDefault(locale)
            applyLocale(context, locale)
        }

        @Suppress("DEPRECATION")
        private fun applyLocale(context: Context, locale: Locale) {
            val resources = context.resources
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
