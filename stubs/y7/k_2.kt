// Stand-in for okio's FileSystem under a shrunk name; hands on to okio.
package y7

import okio.FileSystem
import okio.buffer

class k_2 {
    /** Opens [path] for reading. */
    fun y(path: y_2): g_2 = FileSystem.SYSTEM.source(path).buffer()

    fun metadata(path: y_2): Metadata = Metadata(FileSystem.SYSTEM.metadata(path).lastModifiedAtMillis)

    class Metadata(@JvmField val lastModified: Long?)
}
