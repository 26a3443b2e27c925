package app.source

/** Where bookmarks are imported from. */
interface ImportSource
