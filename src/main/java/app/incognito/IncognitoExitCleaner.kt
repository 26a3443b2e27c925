/*
 * Runs one exit cleanup, chosen by the hosting activity and the Android version; versions before
 * Pie wipe all WebView storage directly.
 */
package app.incognito

import android.app.Activity
import android.webkit.WebStorage
import app.ui.support.CompatUtils
import ykf.browser.b.DefaultBrowserActivity

class IncognitoExitCleaner(
    val basicIncognitoExitCleanup: BasicIncognitoExitCleanup,
    val enhancedIncognitoExitCleanup: EnhancedIncognitoExitCleanup,
    val normalExitCleanup: NormalExitCleanup,
    val activity: Activity
) : ExitCleaner {

    override fun clean() {
        // The activity check comes first, so a DefaultBrowserActivity gets the normal cleanup even
        // on Pie or later.
        if (activity is DefaultBrowserActivity) {
                normalExitCleanup.clean()
        } else if (CompatUtils.isAtLeastPie) {
            enhancedIncognitoExitCleanup.clean()
        } else {
            // Basic incognito cleanup: clear all web storage.
            WebStorage.getInstance().deleteAllData()
        }
    }
}
