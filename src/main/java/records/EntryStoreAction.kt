/*
 * A runnable that writes to the allowList table. Kind 0 inserts a url and created row without
 * checking for duplicates, so one URL can have several rows, and TextTask later picks the newest
 * of them.
 */
package records

import android.content.ContentValues
import app.database.allowlist.AllowListDatabase
import app.database.allowlist.AllowListEntry

/** Kind 0 adds [entry] to the allow list; any other kind removes every row with its URL. */
class EntryStoreAction(
    private val database: AllowListDatabase,
    private val entry: AllowListEntry,
    private val kind: Int
) : Runnable {
    override fun run() {
        val db = database.database()
        if (kind == 0) {
            db.insert("allowList", null, ContentValues().apply {
                put("url", entry.url)
                put("created", entry.timeCreated)
            })
        } else {
            // The URL is bound to ?, and every matching row is deleted, duplicates included.
            db.delete("allowList", "url=?", arrayOf(entry.url))
        }
    }
}
