package state

import android.content.ContentValues
import bookmark.BookmarkEntry
import bookmarks.BookmarkDatabase

/** Kind 2 adds the bookmarks in [items] to [database] in one transaction. */
class DatabaseTask(private val database: BookmarkDatabase, private val kind: Int, private val items: List<*>) : Runnable {
    override fun run() {
        val db = database.database()
        db.beginTransaction()
        try {
            for (item in items) {
                val entry = item as BookmarkEntry
                db.insert("bookmark", null, ContentValues().apply {
                    put("url", entry.url)
                    put("title", entry.title)
                    put("folder", entry.folder.title)
                    put("position", entry.position)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
