/*
 * Turns each item into a row holding its url, title, folder title and position, then passes every
 * row to one insertAll call on the bookmark table. Every item must be a BookmarkEntry, or the cast
 * throws ClassCastException.
 */
package state

import android.content.ContentValues
import bookmark.BookmarkEntry
import bookmarks.BookmarkDatabase

/** Kind 2 adds the bookmarks in [items] to [database] in one transaction. */
class DatabaseTask(private val database: BookmarkDatabase, private val kind: Int, private val items: List<*>) : Runnable {
    override fun run() = database.insertAll("bookmark", items.map {
        ContentValues().apply {
            put("url", (it as BookmarkEntry).url)
            put("title", it.title)
            put("folder", it.folder.title)
            put("position", it.position)
        }
    })
}
