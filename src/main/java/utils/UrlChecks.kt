/*
 * Both checks are plain string tests. START_PAGE counts as a start page and, because it begins
 * with about:, as a special page too.
 */
package utils

/** What kind of page a URL shows. */
object UrlChecks {
    const val START_PAGE = "about:blank"

    /** The app's own pages (files it writes, such as bookmark pages) and about: pages. */
    @JvmStatic
    fun isSpecialPage(url: String): Boolean = url.startsWith("file://") || url.startsWith("about:")

    @JvmStatic
    fun isStartPage(url: String): Boolean = url.isEmpty() || url == START_PAGE
}
