package bookmarks

import android.content.Context
import app.database.bookmarks.DatabaseHolder
import app.database.bookmarks.DatabaseProvider

/** The bookmark table: one row per bookmark, its folder by name ("" for the root). */
class BookmarkDatabase(context: Context) : DatabaseHolder(
    context,
    "bookmarkManager",
    "CREATE TABLE bookmark (id INTEGER PRIMARY KEY, url TEXT, title TEXT, folder TEXT, position INTEGER)"
), DatabaseProvider
