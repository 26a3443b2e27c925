package app.database.bookmarks

/** A source of the bookmark database. */
interface DatabaseProvider
