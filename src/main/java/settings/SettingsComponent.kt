package settings

/** Supplies the HTTP client (h), logger (i), preferences (j) and application (k). */
class SettingsComponent {
    var h: Any? = null
    var i: Any? = null
    var j: Any? = null
    var k: Any? = null
}
