/*
 * Maps each entry to a row of name and source, then inserts all the rows at once.
 */
package hosts

import android.content.ContentValues
import app.database.hosts.HostsDatabase

/** Adds [entries] to the hosts table in one transaction. */
class HostsUpdateTask(private val database: HostsDatabase, private val entries: List<*>) : Runnable {
    override fun run() = database.insertAll("hosts", entries.map {
        ContentValues().apply {
            // The cast fails on a non-Entry element, and because map finishes before insertAll
            // runs, nothing is inserted in that case.
            put("name", (it as Entry).name)
            put("source", it.source)
        }
    })
}
