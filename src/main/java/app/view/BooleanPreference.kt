/*
 * A property delegate that reads SharedPreferences on every access and writes with apply, which
 * commits in the background, so nothing is cached here.
 */
package app.view

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Boolean property kept in [preferences] under [key], or under the property's name if null. */
class BooleanPreference(
    private val preferences: SharedPreferences,
    private val key: String?,
    private val defaultValue: Boolean
) : ReadWriteProperty<Any?, Boolean> {

    /**
     * If a non-boolean value is stored under the key, getBoolean throws ClassCastException.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        preferences.getBoolean(key ?: property.name, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        preferences.edit().putBoolean(key ?: property.name, value).apply()
    }
}
