/*
 * Exit cleanup for normal screens. Each clear step runs only if its own preference is on at the
 * moment clean is called.
 */
package app.incognito

import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import app.database.history.HistoryDatabase
import app.preferences.UserPreferences

/**
 * A normal screen keeps its data, but what the privacy settings clear on exit; its cookies are
 * then written to disk.
 */
class NormalExitCleanup(
    private val prefs: UserPreferences,
    private val webView: WebView,
    private val history: HistoryDatabase
) : ExitCleaner {
    override fun clean() {
        if (prefs.clearCacheOnExit) webView.clearCache(true)
        // A null where clause deletes every history row.
        if (prefs.clearHistoryOnExit) history.database().delete("history", null, null)
        if (prefs.clearCookiesOnExit) CookieManager.getInstance().removeAllCookies(null)
        if (prefs.clearWebStorageOnExit) WebStorage.getInstance().deleteAllData()
        // Flush runs unconditionally and writes in-memory cookies to storage, so the cookies that
        // are kept survive the process.
        CookieManager.getInstance().flush()
    }
}
