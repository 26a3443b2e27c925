/*
 * Turns hosts-file text into Entry objects. The File and stream forms both go through the
 * source-tagged form, which yields entries in file order and keeps duplicates.
 */
package hosts

import java.io.File
import java.io.InputStream

/**
 * Reads hosts files: one host a line, optionally after an address ("0.0.0.0 ads.example.com"),
 * with '#' starting a comment. Names are lower-cased; "localhost" is skipped.
 */
object HostsFileReader {

    /**
     * use closes the file stream even when parsing throws.
     */
    fun parseHosts(file: File): List<Entry> = file.inputStream().use { parseHosts(it) }

    /**
     * These entries carry source 0, the id used when a list has none.
     */
    fun parseHosts(input: InputStream): List<Entry> = parseHosts(0L, input)

    /** Each entry records [source], the id of the list being read. */
    fun parseHosts(source: Long, input: InputStream): List<Entry> {
        val entries = ArrayList<Entry>()
        // forEachLine closes the reader, and with it the input stream, after the last line.
        input.bufferedReader().forEachLine { line ->
            val words = line.substringBefore('#').trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
            for (name in if (words.size > 1) words.drop(1) else words) {
                val host = name.lowercase()
                // The name is lower-cased before this check, so "LOCALHOST" is skipped too.
                if (host != "localhost") entries.add(Entry(host, source))
            }
        }
        return entries
    }
}
