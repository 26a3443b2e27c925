/*
 * Performs one blocking job per instance, picked by kind: returning or loading assets, building a
 * configured WebView, popping a saved state, counting bookmarks, creating a hosts source, reading
 * serialized results, clearing the hosts table, and listing allow-list, download and history rows.
 * Each branch casts arg to the type its kind expects, so a mismatched pair throws
 * ClassCastException from call. Query branches close their cursors with use, and the results file
 * is closed the same way.
 */
package app.decode

import android.content.res.AssetFileDescriptor
import android.database.DatabaseUtils
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import app.assets.AssetLoader
import app.database.allowlist.AllowListDatabase
import app.database.allowlist.AllowListEntry
import app.database.bookmarks.DatabaseHolder
import app.database.bookmarks.DatabaseProvider
import app.download.DownloadDao
import app.database.history.HistoryDatabase
import app.database.hosts.HostsDatabase
import app.history.HistoryEntry
import hosts.HostsSourceFactory
import app.objects.ObjectHolder
import app.results.SerializedResults
import app.core.MultiTaskDelegate
import app.touch.TouchListener
import app.ui.support.CompatUtils
import app.webview.Holder
import app.webview.WebViewConfig
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import java.util.Stack
import java.util.concurrent.Callable

// Runs one of several background tasks, chosen by kind, on the given argument
class TaskCallable(@JvmField val kind: Int, @JvmField val arg: Any) : Callable<Any?> {
    /**
     * Every branch returns from inside the when; kind 8 yields Unit, while kinds 4 and 7 can yield
     * null.
     */
    override fun call(): Any? {
        when (kind) {
            // The descriptor is returned unchanged; the cast only checks its type.
            0 -> return arg as AssetFileDescriptor
            1 -> return (arg as AssetLoader).load()
            2 -> return (arg as Holder<Any?>).value
            3 -> {
                val config = arg as WebViewConfig
                val activity = config.activity
                val webView =
                    WebView(activity)
                val touchListener =
                    TouchListener()
                webView.setOnTouchListener(touchListener)
                // The touch listener is also stored as the view's tag, so it can be read back from
                // the view with getTag.
                webView.setTag(touchListener)
                webView.setFocusableInTouchMode(true)
                webView.setFocusable(true)
                webView.setBackgroundColor(Color.WHITE)
                webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES)
                webView.setScrollbarFadingEnabled(true)
                webView.setSaveEnabled(true)
                webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER)
                webView.setNetworkAvailable(true)
                val webSettings = webView.getSettings()
                webSettings.setMediaPlaybackRequiresUserGesture(false)
                // isPrivate drives the mixed content, storage, cache and geolocation choices
                // below.
                val isPrivate = config.isPrivate
                // Compatibility mode (for non-private views) blocks insecure scripts and frames.
                webSettings.setMixedContentMode(
                    if (isPrivate) WebSettings.MIXED_CONTENT_NEVER_ALLOW else WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                )
                // Before Android P, private views lose DOM storage and database and skip the cache.
                if (isPrivate && !CompatUtils.isAtLeastPie) {
                    webSettings.setDomStorageEnabled(false)
                    webSettings.setDatabaseEnabled(false)
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
                } else {
                    // This branch covers every non-private view and private views on Android P and
                    // later.
                    webSettings.setDomStorageEnabled(true)
                    webSettings.setDatabaseEnabled(true)
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
                }
                webSettings.setSupportZoom(true)
                webSettings.setBuiltInZoomControls(true)
                webSettings.setDisplayZoomControls(false)
                webSettings.setAllowContentAccess(true)
                webSettings.setAllowFileAccess(true)
                val prefs = config.prefs
                // Preferences are loaded on demand, only when they are neither loaded nor default.
                if (!prefs.isLoaded() && !prefs.isDefault()) {
                    prefs.load()
                }
                webView.getSettings().setDefaultTextEncodingName(prefs.textEncoding)
                // Private views never get geolocation, whatever the preference says.
                if (!isPrivate) {
                    webView.getSettings().setGeolocationEnabled(prefs.geolocation)
                } else {
                    webView.getSettings().setGeolocationEnabled(false)
                }
                // The user agent is derived from the preferences using the application.
                val userAgent =
                    with(CompatUtils) { prefs.getUserAgent(activity.getApplication()) }
                webView.getSettings().setUserAgentString(userAgent)
                // Opening windows automatically follows the JavaScript preference.
                if (prefs.javaScript) {
                    webView.getSettings().setJavaScriptEnabled(true)
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
                } else {
                    webView.getSettings()
                        .setJavaScriptEnabled(false)
                    webView.getSettings()
                        .setJavaScriptCanOpenWindowsAutomatically(false)
                }
                if (prefs.usesTextAutosizing()) {
                    // NORMAL is set first, so if TEXT_AUTOSIZING is rejected the layout stays
                    // NORMAL and the failure is only logged.
                    webView.getSettings()
                        .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
                    try {
                        webView.getSettings().setLayoutAlgorithm(
                            WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                        )
                    } catch (e: Exception) {
                        config.logger.log(
                            "WebViewFactory",
                            "Problem setting LayoutAlgorithm to TEXT_AUTOSIZING"
                        )
                    }
                } else {
                    webView.getSettings()
                        .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
                }
                // Network images, multiple windows, wide viewport and overview mode copy their
                // preferences directly.
                webView.getSettings().setBlockNetworkImage(prefs.blockImages)
                webView.getSettings().setSupportMultipleWindows(prefs.multipleWindows)
                webView.getSettings().setUseWideViewPort(prefs.wideViewport)
                webView.getSettings().setLoadWithOverviewMode(prefs.overviewMode)
                // maps the text size preference index to a zoom percentage
                val textSize: Int = when (prefs.textSize) {
                    0 -> 200
                    1 -> 150
                    2 -> 125
                    3 -> 100
                    4 -> 75
                    5 -> 50
                    else -> throw IllegalArgumentException("Unsupported text size")
                }
                webSettings.setTextZoom(textSize)
                // Third-party cookies are accepted for this view unless the preference blocks
                // them.
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, !prefs.blockThirdPartyCookies)
                return webView
            }
            4 -> {
                val task = arg as MultiTaskDelegate
                val savedStates = task.target as Stack<Any?>
                // An empty stack yields null instead of throwing; each pop removes the most
                // recently pushed state, so a state is returned once.
                return if (savedStates.empty()) null else savedStates.pop() as Bundle?
            }
            // Counts the rows in the bookmark table on the readable database.
            5 -> return DatabaseUtils.queryNumEntries(
                ((arg as DatabaseProvider) as DatabaseHolder).readable(), "bookmark")
            6 -> return (arg as HostsSourceFactory).createSource()
            7 -> {
                val fileStore = (arg as ObjectHolder).store
                val file = fileStore.file()
                // A missing file returns null without opening anything.
                if (!file.exists()) return null
                var results: Any? = null
                // Read failures, including an empty or corrupt file and a stored null, are logged
                // and leave results null; use closes the file in every case.
                try {
                    results = FileInputStream(file).use { ObjectInputStream(it).readObject() as Any }
                } catch (e: Throwable) {
                    Log.e("Closeable", "Unable to parse results", e)
                }
                // A null results value passes the nullable cast unchanged.
                return results as SerializedResults?
            }
            8 -> {
                val hostsDatabase = arg as HostsDatabase
                val database = hostsDatabase.database()
                // A null selection deletes every row of the hosts table before the database is
                // closed.
                database.delete("hosts", null, null)
                database.close()
                return Unit
            }
            9 -> {
                val cursor = (arg as AllowListDatabase).database()
                    .query("allowList", null, null, null, null, null, "created DESC")
                cursor.use { c ->
                    val list = ArrayList<AllowListEntry>()
                    while (c.moveToNext()) {
                        // With a null projection columns are read by position, so this relies on
                        // uri and time being the table's second and third columns.
                        val uri = c.getString(1)
                        val creationTime = c.getLong(2)
                        list.add(AllowListEntry(creationTime, uri))
                    }
                    return list
                }
            }
            10 -> {
                val cursor = (arg as DownloadDao).database()
                    .query("download", null, null, null, null, null, "id DESC")
                cursor.use { c ->
                    val list = ArrayList<Any?>()
                    while (c.moveToNext()) {
                        // Row conversion is left to DownloadDao.fromCursor; ordering by id
                        // descending puts the highest id first.
                        list.add(DownloadDao.fromCursor(c))
                    }
                    return list
                }
            }
            // The supplied function runs on this thread, and its File is returned.
            11 -> return (arg as (() -> File)).invoke()
            else -> {
                // Any kind outside 0 to 11 reads history; the limit returns at most 100 rows,
                // newest by time first.
                val cursor = (arg as HistoryDatabase).database()
                    .query("history", null, null, null, null, null, "time DESC", "100")
                cursor.use { c ->
                    val list = ArrayList<HistoryEntry>()
                    while (c.moveToNext()) {
                        // Url, title and time are read by position from columns 1 to 3.
                        val url = c.getString(1)
                        val title = c.getString(2)
                        val time = c.getLong(3)
                        list.add(HistoryEntry(url, title, time))
                    }
                    return list
                }
            }
        }
    }
}
