/*
 * Only IOException is swallowed; any other exception thrown by close still reaches the caller.
 */
package viewcompat

import java.io.Closeable
import java.io.IOException

object Streams {
    /** Closes [closeable] if it is not null, ignoring an IOException. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
