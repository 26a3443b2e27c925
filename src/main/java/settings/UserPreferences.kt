package settings

typealias UserPreferences = app.preferences.UserPreferences
