/*
 * A history store: a DatabaseHolder that creates one history table of id, url, title and time and
 * also serves as HistoryRepository. insert adds one ContentValues row whose keys must name those
 * columns.
 */
package app.database.history

import android.content.ContentValues
import android.content.Context
import app.database.bookmarks.DatabaseHolder
import data.HistoryRepository

/** The visited pages, one row a visit. */
class HistoryDatabase(context: Context) : DatabaseHolder(
    context,
    "historyManager",
    "CREATE TABLE history (id INTEGER PRIMARY KEY, url TEXT, title TEXT, time INTEGER)"
), HistoryRepository {

    /** Adds a row made by [data.HistoryFunctions.ENTRY_MAPPER]. */
    fun insert(values: ContentValues) {
        database().insert("history", null, values)
    }
}
