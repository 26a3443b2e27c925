/*
 * Bundles what the bookmarks HTML pages need and names each folder's page file in the app's files
 * directory. The icon files are Lazy, so they are produced only when first read.
 */
package page

import android.app.Application
import bookmark.BookmarkFolder
import favicon.FaviconModel
import java.io.File
import scheduling.Scheduler

/** What the bookmarks page needs: the icons, the favicon maker and where pages go. */
class BookmarkPageBuilder(
    val app: Application,
    val folderIcon: Lazy<File>,
    val defaultIcon: Lazy<File>,
    val faviconModel: FaviconModel,
    val diskScheduler: Scheduler
) {
    /** The page of [folder] in the files directory; the root's page is bookmarks.html. */
    fun folderPagePath(folder: BookmarkFolder): String {
        // A folder titled "Work" gives bookmarks-Work.html, with the title used in the file name
        // unchanged.
        val name = if (folder.title.isEmpty()) "bookmarks.html" else "bookmarks-${folder.title}.html"
        return File(app.filesDir, name).toString()
    }
}
