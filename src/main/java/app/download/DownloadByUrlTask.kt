/*
 * Performs one URL-keyed operation on the "download" table as a Callable: with delete 0 it queries
 * at most one row and maps it through DownloadDao.fromCursor, otherwise it deletes every row with
 * that URL.
 */
package app.download

import java.util.concurrent.Callable

// Finds the entry for the URL when "delete" is 0, otherwise deletes it.
class DownloadByUrlTask(
    private val dao: DownloadDao,
    private val url: String,
    private val delete: Int
) : Callable<Any?> {

    override fun call(): Any? {
        return if (delete == 0) {
            dao.database()
                .query(
                    "download",
                    null,
                    "url=?",
                    arrayOf(url),
                    null,
                    null,
                    "1"
                ).use { cursor ->
                    if (cursor.moveToFirst()) {
                        DownloadDao.fromCursor(cursor)
                    } else {
                        null
                    }
                }
        } else {
            // Returns true when at least one row was removed, false when the URL had no rows.
            dao.database()
                .delete("download", "url=?", arrayOf(url)) > 0
        }
    }
}
