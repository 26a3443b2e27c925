package hosts

import android.content.ContentValues
import app.database.hosts.HostsDatabase

/** Adds [entries] to the hosts table in one transaction. */
class HostsUpdateTask(private val database: HostsDatabase, private val entries: List<*>) : Runnable {
    override fun run() {
        val db = database.database()
        db.beginTransaction()
        try {
            for (entry in entries) {
                entry as Entry
                db.insert("hosts", null, ContentValues().apply {
                    put("name", entry.name)
                    put("source", entry.source)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
