package app.offline

import functional.e_2
import java.io.File

// Maps a (file, text) pair to the file's file:// URI.
object FileUriMapper : e_2 {
    override fun apply(value: Any?): Any {
        val (file, _) = value as Pair<*, *>
        return "file://${file as File}"
    }
}
