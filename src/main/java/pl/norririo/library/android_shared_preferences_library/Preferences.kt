/*
 * Gives subclasses typed property delegates that read a key with a fallback default and write it
 * back to one private SharedPreferences file.
 */
package pl.norririo.library.android_shared_preferences_library

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A named SharedPreferences file whose subclasses declare their values as delegated properties.
 */
abstract class Preferences(name: String, context: Context) {

    /**
     * MODE_PRIVATE keeps the file to this app; all four delegates read and write through this one
     * instance.
     */
    protected val preferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    inner class StringPref(private val key: String, private val default: String) : ReadWriteProperty<Any, String> {
        // getString is nullable-typed in Kotlin; the elvis keeps the property non-null.
        override fun getValue(thisRef: Any, property: KProperty<*>): String =
            preferences.getString(key, default) ?: default

        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value, but a failed disk write is not reported.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) =
            preferences.edit().putString(key, value).apply()
    }

    inner class BoolPref(private val key: String, private val default: Boolean) : ReadWriteProperty<Any, Boolean> {
        /**
         * A key stored with another type makes getBoolean throw ClassCastException instead of
         * returning the default.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = preferences.getBoolean(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
            preferences.edit().putBoolean(key, value).apply()
    }

    inner class IntPref(private val key: String, private val default: Int) : ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Int = preferences.getInt(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) =
            preferences.edit().putInt(key, value).apply()
    }

    inner class LongPref(private val key: String, private val default: Long) : ReadWriteProperty<Any, Long> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Long = preferences.getLong(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) =
            preferences.edit().putLong(key, value).apply()
    }

    /**
     * The property's own name is not used; the key alone picks the entry, so two properties with
     * one key share a value.
     */
    protected fun strPref(key: String, default: String) = StringPref(key, default)

    protected fun longPref(key: String, default: Long) = LongPref(key, default)
}
