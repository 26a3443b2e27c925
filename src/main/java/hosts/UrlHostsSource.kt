/*
 * Downloads and parses a hosts list from a URL, using the URL string as its key. load waits for
 * the client Single, then makes a blocking call with FORCE_NETWORK so the HTTP cache is bypassed.
 * use closes the body stream after parsing.
 */
package hosts

import android.app.Application
import app.log.Logger
import app.preferences.UserPreferences
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import rx.Single
import web.WebUrl

class UrlHostsSource(
    private val hostsUrl: WebUrl,
    private val okHttpClient: Single<OkHttpClient>,
    private val logger: Logger,
    private val userPreferences: UserPreferences,
    private val application: Application
) : HostsSource {
    override val key: String get() = hostsUrl.url

    override fun load(): Single<List<Entry>> {
        return okHttpClient.flatMap { okHttpClient ->
            Single.create<List<Entry>> { emitter ->
                try {
                    val request = Request.Builder()
                        .url(hostsUrl.url)
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build()
                    val response = okHttpClient.newCall(request).execute()
                    val inputStream = response.body?.byteStream()
                    // A null body throws at !!, and the catch logs and emits it like any other
                    // error.
                    val entries = inputStream!!.use { HostsFileReader.parseHosts(it) }
                    emitter.success(entries)
                } catch (e: Exception) {
                    logger.error("UrlHostsSource error ${hostsUrl.url}", e)
                    emitter.error(e)
                }
            }
        }
    }
}
