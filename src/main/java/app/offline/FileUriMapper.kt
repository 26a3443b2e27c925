package app.offline

import functions.MapFunction
import java.io.File

// Maps a (file, text) pair to the file's file:// URI.
object FileUriMapper : MapFunction {
    override fun apply(value: Any?): Any {
        val (file, _) = value as Pair<*, *>
        return "file://${file as File}"
    }
}
