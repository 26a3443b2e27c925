/*
 * Converts a string into an okio Path, which Java callers can reach as a static method.
 */
package paths

import okio.Path
import okio.Path.Companion.toPath

object PathFactory {
    @JvmStatic
    fun toPath(path: String): Path = path.toPath()
}
