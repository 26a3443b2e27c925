/*
 * Serves the hosts list packaged in the app's assets; nothing is read until the Single returned by
 * load runs its create block.
 */
package hosts

import android.content.res.AssetManager
import app.log.Logger
import app.provider.ProviderFactory
import rx.Single

class AssetsHostsSource(
    private val assetManager: AssetManager,
    private val hostStore: ProviderFactory,
    private val logger: Logger
) : HostsSource {

    // The bundled hosts list always has the same key
    override val key: String
        get() = "assets:520"

    override fun load(): Single<List<Entry>> {
        return Single.create { emitter ->
            try {
                // Parses the asset host.txt tagged with hostStore.hostsId as a Long; any failure
                // is logged, then emitted.
                emitter.success(HostsFileReader.parseHosts(hostStore.hostsId.toLong(), assetManager.open("host.txt")))
            } catch (e: Exception) {
                logger.error("Failed to load assets", e)
                emitter.error(e)
            }
        }
    }
}
