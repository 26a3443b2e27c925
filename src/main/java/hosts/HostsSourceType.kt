/*
 * Sealed, so a when over it can be exhaustive; Local and Remote are equal when their file or URL
 * is.
 */
package hosts

import java.io.File
import web.WebUrl

/** Where the hosts list comes from: the bundled asset, a local file or a URL. */
sealed class HostsSourceType {
    object Default : HostsSourceType()

    data class Local(val file: File) : HostsSourceType()

    data class Remote(val url: WebUrl) : HostsSourceType()
}
