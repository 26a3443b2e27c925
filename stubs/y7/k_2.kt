// Stand-in for okio's FileSystem under a shrunk name; hands on to okio.
package y7

import okio.FileSystem
import okio.buffer

open class k_2(@JvmField val fileSystem: FileSystem = FileSystem.SYSTEM) {
    /** Opens [path] for reading. */
    fun y(path: y_2): g_2 = fileSystem.source(path).buffer()

    fun metadata(path: y_2): Metadata = Metadata(fileSystem.metadata(path).lastModifiedAtMillis)

    class Metadata(@JvmField val lastModified: Long?)
}
