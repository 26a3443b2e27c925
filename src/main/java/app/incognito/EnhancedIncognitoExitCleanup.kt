/*
 * Runs the basic cleanup first, then wipes the saved form entries and stored HTTP auth credentials
 * in the WebView database for the given context.
 */
package app.incognito

import android.content.Context
import android.webkit.WebViewDatabase

/** Basic cleanup, and also the saved form and HTTP auth data. */
class EnhancedIncognitoExitCleanup(private val context: Context) : ExitCleaner {
    override fun clean() {
        BasicIncognitoExitCleanup().clean()
        WebViewDatabase.getInstance(context).apply {
            clearFormData()
            clearHttpAuthUsernamePassword()
        }
    }
}
