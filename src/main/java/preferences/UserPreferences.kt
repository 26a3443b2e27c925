package preferences

typealias UserPreferences = app.preferences.UserPreferences
