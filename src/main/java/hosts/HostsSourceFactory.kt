/*
 * Picks the HostsSource for the user's selected hosts source type. The default type gets the
 * injected assets source. A local file or remote URL gets a new source built on each call, with
 * its dependencies pulled from the component held by the matching factory.
 */
package hosts

import android.app.Application
import app.preferences.UserPreferences
import di.ApplicationHolder
import di.Supplier
import extensions.selectedHostsSource
import app.log.Logger
import okhttp3.OkHttpClient
import rx.Single

class HostsSourceFactory(
    private val userPreferences: UserPreferences,
    private val assetsHostsSource: AssetsHostsSource,
    private val fileHostsSourceFactory: FileHostsSourceFactory,
    private val urlHostsSourceFactory: UrlHostsSourceFactory
) {

    fun createSource(): HostsSource {
        return when (val hostsSourceType = userPreferences.selectedHostsSource()) {
            HostsSourceType.Default -> {
                assetsHostsSource
            }
            is HostsSourceType.Local -> {
                // A file source needs only the logger; the file itself comes from the selected
                // type.
                val logger = fileHostsSourceFactory.component.loggerProvider.get() as Logger
                FileHostsSource(logger, hostsSourceType.file)
            }
            is HostsSourceType.Remote -> {
                // Dependencies are taken straight from the injection component
                val component = urlHostsSourceFactory.component
                // The client stays a Single, and UrlHostsSource obtains it only when load runs.
                val okHttpClient = (component.okHttpClientProvider as Supplier<*>).get() as Single<OkHttpClient>
                val logger = (component.loggerProvider as Supplier<*>).get() as Logger
                val prefs = (component.preferencesProvider as Supplier<*>).get() as UserPreferences
                val application = (component.applicationHolder as ApplicationHolder<*>).instance as Application
                UrlHostsSource(hostsSourceType.url, okHttpClient, logger, prefs, application)
            }
        }
    }
}
