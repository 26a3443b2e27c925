/*
 * Holds a reusable mapper from history entries to ContentValues rows.
 */
package data

import android.content.ContentValues
import app.history.HistoryEntry
import functions.MapFunction

object HistoryFunctions {
    /** Maps a [HistoryEntry] to the values of its history row. */
    @JvmField
    val ENTRY_MAPPER: MapFunction = object : MapFunction {
        override fun apply(value: Any?): Any {
            // Any other input fails this cast with ClassCastException; the three keys are the only
            // columns written.
            val entry = value as HistoryEntry
            return ContentValues().apply {
                put("url", entry.url)
                put("title", entry.title)
                put("time", entry.time)
            }
        }
    }
}
