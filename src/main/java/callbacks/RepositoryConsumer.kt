package callbacks

import android.content.ContentValues
import data.DatabaseHistoryRepository

/** Kind 16: adds each history row it is given to [database]. */
class RepositoryConsumer(kind: Int, private val database: DatabaseHistoryRepository) : functional.c_2 {
    override fun accept(value: Any?) {
        database.insert(value as ContentValues)
    }
}
