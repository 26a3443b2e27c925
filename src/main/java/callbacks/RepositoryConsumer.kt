/*
 * Casts each accepted value to ContentValues before inserting it, so any other type fails with
 * ClassCastException.
 */
package callbacks

import android.content.ContentValues
import app.database.history.HistoryDatabase

/** Kind 16: adds each history row it is given to [database]. */
class RepositoryConsumer(kind: Int, private val database: HistoryDatabase) : functional.c_2 {
    override fun accept(value: Any?) {
        database.insert(value as ContentValues)
    }
}
