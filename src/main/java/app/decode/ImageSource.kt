/*
 * Exposes an optional buffered source, a file system and a context, with one monitor guarding
 * access and a closed flag. After close, requests for the source or path throw
 * IllegalStateException; while open, the path is always null.
 */
package app.decode

import app.ui.support.CompatUtils
import okio.BufferedSource
import okio.Path

class ImageSource(
    @JvmField val source: BufferedSource?,
    @JvmField val fileSystem: y7.k_2,
    @JvmField val context: CompatUtils) :
    c2.p {

    /**
     * Set first in close, so later calls fail even if closing the source throws.
     */
    @JvmField var closed = false
    @JvmField val monitor = Any()

    override fun f(): CompatUtils {
        return this.context
    }

    override fun w(): y7.k_2 {
        return this.fileSystem
    }

    override fun n(): BufferedSource {
        synchronized(this.monitor) {
            if (this.closed) {
                throw IllegalStateException("closed")
            } else {
                val source = this.source
                if (source == null) {
                    // there is no file path to open, so this fails with a NullPointerException
                    throw NullPointerException()
                } else {
                    return source
                }
            }
        }
    }

    /**
     * Only checks the closed state; an open instance never has a path to report.
     */
    override fun x(): Path? {
        synchronized(this.monitor) {
            if (this.closed) {
                throw IllegalStateException("closed")
            }
        }
        return null
    }

    override fun close() {
        synchronized(this.monitor) {
            this.closed = true
            this.source?.let {
                try {
                    it.close()
                } catch (e: RuntimeException) {
                    // Runtime exceptions propagate, with closed already set.
                    throw e
                } catch (e: Exception) {
                    // other failures while closing are ignored
                }
            }
        }
    }
}
