/*
 * A plain holder whose state callers replace whole; TitleFormatter picks the text shown for a
 * page.
 */
package viewmodel

import ssl.SslState
import utils.Option

/** Holds the browser screen's [viewState]; while [isFrozen], title, loaded flag and SSL state stay. */
class BrowserViewModel {
    /**
     * Starts as a visible start page with nothing loaded: empty title and search text,
     * SslState.NONE and progress 0.
     */
    var viewState = BrowserState(
        "", SslState.NONE, false, 0, false, Option.None, false, false, null, false, true, false, "", null, true
    )
    var isFrozen = false
    val titleFormatter = TitleFormatter()

    class TitleFormatter {
        /** The page title, or its URL while it has none; null while a page with no title loads. */
        fun format(url: String, title: String, loading: Boolean): String? = when {
            // isNotBlank treats a whitespace title as none. A title of " " gives null while
            // loading and the URL after loading.
            title.isNotBlank() -> title
            loading -> null
            else -> url
        }
    }
}
