package app.webview

import android.app.Activity
import app.log.Logger
import app.preferences.UserPreferences

/** What TaskCallable kind 3 needs to build a page view. */
class WebViewConfig(
    @JvmField val activity: Activity,
    @JvmField val isPrivate: Boolean,
    @JvmField val prefs: UserPreferences,
    @JvmField val logger: Logger
)
