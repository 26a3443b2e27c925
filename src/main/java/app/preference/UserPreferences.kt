package app.preference

typealias UserPreferences = app.preferences.UserPreferences
