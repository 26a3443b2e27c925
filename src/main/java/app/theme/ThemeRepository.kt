package app.theme

import app.preferences.UserPreferences

class ThemeRepository(val userPreferences: UserPreferences)
