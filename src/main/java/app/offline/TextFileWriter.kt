package app.offline

import android.os.StrictMode
import functional.c_2
import java.io.File
import java.io.FileWriter

// Writes the text of a (file, text) pair to the file, allowing disk access on the calling thread.
object TextFileWriter : c_2 {
    override fun accept(value: Any?) {
        val (file, content) = value as Pair<*, *>
        // This policy is taken before either relaxation, so restoring it in finally limits both to
        // this write.
        val oldPolicy = StrictMode.allowThreadDiskReads()
        StrictMode.allowThreadDiskWrites()
        try {
            // false truncates any existing content instead of appending.
            FileWriter(file as File, false).use { writer ->
                writer.write(content as String)
            }
        } finally {
            StrictMode.setThreadPolicy(oldPolicy)
        }
    }
}
