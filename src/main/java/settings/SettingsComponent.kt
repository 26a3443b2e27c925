/*
 * A mutable holder of four untyped slots, each null until set, so readers must cast and
 * null-check.
 */
package settings

/** Supplies the HTTP client, logger and preferences, and holds the application. */
class SettingsComponent {
    var okHttpClientProvider: Any? = null
    var loggerProvider: Any? = null
    var preferencesProvider: Any? = null
    var applicationHolder: Any? = null
}
