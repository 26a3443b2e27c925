package data

/** Where visited pages are kept. */
interface HistoryRepository
