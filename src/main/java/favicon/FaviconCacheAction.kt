/*
 * A runnable that PNG-encodes one bitmap into the cache file FaviconModel gives the URL's host,
 * doing file I/O when run.
 */
package favicon

import android.graphics.Bitmap
import android.net.Uri

/** Writes [icon] as the cached favicon of [url]'s host. */
class FaviconCacheAction(private val url: String, private val model: FaviconModel, private val icon: Bitmap) : Runnable {
    override fun run() {
        // A URL with no host passes null to cacheFile. An existing file for the host is
        // overwritten, and use closes the stream even if compress throws.
        model.cacheFile(Uri.parse(url).host).outputStream().use {
            icon.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
