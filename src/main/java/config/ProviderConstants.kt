/*
 * A process-wide mutable value kept in one object; any caller can reassign it.
 */
package config

object ProviderConstants {
    /** The file-provider authority for the downloaded APK; set before an update starts. */
    var authority = ""
}
