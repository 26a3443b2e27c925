package imaging

import android.net.Uri

/** An image's URI as text, e.g. "file:///sdcard/a.png" or "android.resource://pkg/12". */
class ImageUri(@JvmField val data: String) {
    val scheme: String? get() = Uri.parse(data).scheme
    val path: String? get() = Uri.parse(data).path

    override fun toString() = data
}
