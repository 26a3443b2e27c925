/*
 * Holds one download record's URL, title, content size as text and file path.
 */
package app.download

data class DownloadEntry(
    val url: String,
    val title: String,
    val contentSize: String,
    val path: String
)
