// Stand-in for okio's FileSystem under a shrunk name; hands on to okio.
package y7

import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

class k_2 {
    /** Opens [path] for reading. */
    fun y(path: Path): BufferedSource = FileSystem.SYSTEM.source(path).buffer()

    fun metadata(path: Path): Metadata = Metadata(FileSystem.SYSTEM.metadata(path).lastModifiedAtMillis)

    /**
     * Keeps only the modification time of okio's metadata.
     */
    class Metadata(@JvmField val lastModified: Long?)
}
