package app.incognito

import android.webkit.CookieManager

/** A normal screen keeps its data: its cookies are written to disk. */
class NormalExitCleanup : ExitCleaner {
    override fun clean() = CookieManager.getInstance().flush()
}
