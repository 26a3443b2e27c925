package app.database.allowlist

import android.content.Context
import app.database.bookmarks.DatabaseHolder

/** Sites allowed past the ad blocker, with the time each was added. */
class AllowListDatabase(context: Context) : DatabaseHolder(
    context,
    "allowListManager",
    "CREATE TABLE allowList (id INTEGER PRIMARY KEY, url TEXT, created INTEGER)"
)
