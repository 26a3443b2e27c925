/*
 * Sealed, so a when over an item covers exactly folders and entries; an entry carries its position
 * and its folder.
 */
package bookmark

/** A row of a bookmark page: a folder or a bookmark. */
sealed class BookmarkItem {
    abstract val title: String
}

/** A folder; the root has an empty title. */
data class BookmarkFolder(override val title: String) : BookmarkItem()

data class BookmarkEntry(
    val url: String,
    override val title: String,
    val position: Int,
    val folder: BookmarkFolder
) : BookmarkItem()
