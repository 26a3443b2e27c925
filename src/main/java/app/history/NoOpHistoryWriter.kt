package app.history

/**
 * A [HistoryWriter] implementation that ignores every entry.
 */
object NoOpHistoryWriter : HistoryWriter {
    /**
     * Entries are discarded, and nothing is stored or scheduled.
     */
    override fun saveEntry(title: String, url: String) {
        // No-op
    }
}
