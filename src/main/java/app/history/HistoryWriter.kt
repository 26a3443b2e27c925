/*
 * Called once per visited page with its title and then its URL.
 */
package app.history

/** Records a visited page. */
interface HistoryWriter {
    fun saveEntry(title: String, url: String)
}
