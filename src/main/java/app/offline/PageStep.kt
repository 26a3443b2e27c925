/*
 * Builds the offline downloads page in two map steps chosen by kind: one renders the entries to
 * HTML, and the other attaches the destination file.
 */
package app.offline

import app.download.DownloadEntry
import functions.MapFunction
import java.io.File
import org.jsoup.nodes.Document

/**
 * Kind 0 turns the downloads into the page's HTML; any other kind pairs that HTML with the
 * page's file, downloads.html in the files directory.
 */
class PageStep(private val provider: OfflinePagesProvider, private val kind: Int) : MapFunction {
    override fun apply(value: Any?): Any {
        // value must be the HTML String here; anything else throws ClassCastException.
        if (kind != 0) return Pair(File(provider.application.filesDir, "downloads.html"), value as String)
        val document = Document.createShell("")
        document.title("Downloads")
        val body = document.body()
        for (entry in value as List<*>) {
            entry as DownloadEntry
            val item = body.appendElement("div").addClass("item")
            item.appendElement("a").attr("href", "file://" + entry.path).text(entry.title)
            item.appendElement("p").text(entry.contentSize)
        }
        return document.outerHtml()
    }
}
