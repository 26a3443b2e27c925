/*
 * Reads hostsSource, hostsLocalFile and hostsRemoteFile from the preferences and maps them to a
 * HostsSourceType; a hostsSource other than 1 or 2 also gives Default.
 */
package extensions

import app.preferences.UserPreferences
import hosts.HostsSourceType
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import web.WebUrl

/**
 * The hosts source the preferences choose; a Local or Remote choice without a file or a valid
 * URL falls back to Default.
 */
fun UserPreferences.selectedHostsSource(): HostsSourceType {
    // The properties are read once into locals, so the null checks and the constructors below see
    // the same values.
    val file = hostsLocalFile
    val url = hostsRemoteFile
    return when {
        hostsSource == 1 && file != null -> HostsSourceType.Local(File(file))
        hostsSource == 2 && url?.toHttpUrlOrNull() != null -> HostsSourceType.Remote(WebUrl(url))
        else -> HostsSourceType.Default
    }
}
