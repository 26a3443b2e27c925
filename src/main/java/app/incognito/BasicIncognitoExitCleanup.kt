/*
 * Clears every origin's web storage and all cookies process-wide; cookie removal runs
 * asynchronously with no callback.
 */
package app.incognito

import android.webkit.CookieManager
import android.webkit.WebStorage

/** Drops the web storage and cookies an incognito screen made. */
class BasicIncognitoExitCleanup : ExitCleaner {
    override fun clean() {
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
    }
}
