package app.history

import app.database.history.HistoryDatabase
import callbacks.RepositoryConsumer
import data.HistoryFunctions
import data.HistoryRepository
import operations.CompletableOperation
import scheduling.Scheduler
import sources.CallableSource
import transforms.MappedSource

/**
 * History writer that stores each entry in the history repository, subscribed on the database scheduler.
 */
class RepositoryHistoryWriter(
    private val historyRepository: HistoryRepository,
    private val databaseScheduler: Scheduler
) : HistoryWriter {
    override fun saveEntry(title: String, url: String) {
        // The cast throws ClassCastException unless the repository is a HistoryDatabase,
        // and this happens before any work is scheduled.
        val database = historyRepository as HistoryDatabase
        val entry = HistoryEntry(url, title)
        val entrySource = CallableSource(5, entry)
        val mappedSource = MappedSource(entrySource, 0, HistoryFunctions.ENTRY_MAPPER)
        val insertAction = RepositoryConsumer(16, database)
        // The insert runs on the database scheduler, so saveEntry returns without waiting for it
        // to finish.
        CompletableOperation(mappedSource, 2, insertAction)
            .subscribeOn(databaseScheduler)
            .subscribe()
    }
}
