package app.listpage

/** Reads the list pages the app writes. */
class ListPageReader
