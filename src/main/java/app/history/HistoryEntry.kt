package app.history

/** A visited page; [time] is when it was visited, by default when the entry is made. */
data class HistoryEntry(val url: String, val title: String, val time: Long = System.currentTimeMillis())
