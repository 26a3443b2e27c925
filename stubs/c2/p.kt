// Stand-in for an image loader's shrunk ImageSource interface.
package c2

import app.ui.support.CompatUtils
import okio.BufferedSource
import okio.Path
import java.io.Closeable

interface p : Closeable {
    fun f(): CompatUtils
    fun w(): y7.k_2
    /** The data to decode; fails once closed. */
    fun n(): BufferedSource
    /** The file the data lives in, if any. */
    fun x(): Path?
}
