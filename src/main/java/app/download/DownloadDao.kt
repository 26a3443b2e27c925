/*
 * A download store: a DatabaseHolder over one download table that also serves as CacheManager.
 */
package app.download

import android.content.Context
import android.database.Cursor
import app.database.bookmarks.DatabaseHolder

/** The finished downloads, one row each. */
class DownloadDao(context: Context) : DatabaseHolder(
    context,
    "downloadManager",
    "CREATE TABLE download (id INTEGER PRIMARY KEY, url TEXT, title TEXT, size TEXT, path TEXT)"
), CacheManager {

    /**
     * Column 0, the id, is never read, so queries must return the five columns in table order.
     */
    companion object {
        /** Reads columns 1 to 4 of a download row: url, title, size and path. */
        fun fromCursor(cursor: Cursor): DownloadEntry =
            DownloadEntry(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4))
    }
}
