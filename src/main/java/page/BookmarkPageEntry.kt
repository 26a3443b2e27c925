package page

/** A row of the bookmarks page: its title, link and icon file. */
data class BookmarkPageEntry(val title: String, val url: String, val iconUrl: String)
