/*
 * A callable that looks up the allow-list row for one URL and maps it to an AllowListEntry.
 */
package requests

import app.database.allowlist.AllowListDatabase
import app.database.allowlist.AllowListEntry
import java.util.concurrent.Callable

/** Kind 4 finds the newest entry whose URL is [text], or null. */
class TextTask(private val text: String, private val kind: Int, private val database: AllowListDatabase) :
    Callable<AllowListEntry?> {
    /**
     * Sorting by created DESC with limit "1" returns only the newest of any duplicate rows. Column
     * 2 is read as a long and column 1 as a string, by table order, and use closes the cursor.
     */
    override fun call(): AllowListEntry? =
        database.database().query("allowList", null, "url=?", arrayOf(text), null, null, "created DESC", "1")
            .use { c -> if (c.moveToFirst()) AllowListEntry(c.getLong(2), c.getString(1)) else null }
}
