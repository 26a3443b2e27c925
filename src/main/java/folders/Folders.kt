/*
 * Turns a name into a BookmarkFolder, and a whitespace-only name becomes the root's empty title.
 */
package folders

import bookmark.BookmarkFolder

object Folders {
    /** The root folder ("") for a blank name, else the folder of that name. */
    fun fromName(name: String): BookmarkFolder = BookmarkFolder(name.ifBlank { "" })
}
