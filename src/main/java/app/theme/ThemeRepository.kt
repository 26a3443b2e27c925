/*
 * Chooses a platform style from the stored theme number; 1 and 2 have their own styles, and any
 * other number, 0 or unknown, gets the light one.
 */
package app.theme

import app.preferences.UserPreferences

class ThemeRepository(val userPreferences: UserPreferences) {
    /** The platform theme for the chosen app theme: light, dark or black. */
    fun themeId(): Int = when (userPreferences.theme) {
        1 -> android.R.style.Theme_DeviceDefault
        2 -> android.R.style.Theme_Holo
        else -> android.R.style.Theme_DeviceDefault_Light_DarkActionBar
    }
}
