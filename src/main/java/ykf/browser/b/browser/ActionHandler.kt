/*
 * Maps each menu action to a call on the activity's page view, a dialog, a system service, or a
 * database read or write. Each call first reads the current URL and title, so every action sees
 * the page as it is now. The history and download stores open lazily and live as long as the
 * handler. History and bookmark lists share one picker dialog, and settings screens open in the
 * activity's overlay.
 */
package ykf.browser.b.browser

import actions.BrowserAction
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.net.Uri
import android.util.Log
import app.database.history.HistoryDatabase
import app.decode.TaskCallable
import app.download.DownloadDao
import app.history.HistoryEntry
import app.listpage.ListPageReader
import app.log.Logger
import app.offline.OfflinePagesProvider
import app.theming.ThemeProvider
import bookmark.BookmarkEntry
import completable.CompletableOperator
import disposables.Subscription
import folders.Folders
import reactive.ResultObserver
import state.DatabaseTask
import utils.UrlChecks
import ykf.browser.b.BrowserApp
import ykf.browser.b.DefaultBrowserActivity
import ykf.browser.b.R
import ykf.browser.settings.fragment.AdvancedSettingsFragment
import ykf.browser.settings.fragment.BookmarkSettingsFragment
import ykf.browser.settings.fragment.DisplaySettingsFragment
import ykf.browser.settings.fragment.GeneralSettingsFragment
import ykf.browser.settings.fragment.PrivacySettingsFragment

/** Does each [BrowserAction] of the menu for [activity]. */
class ActionHandler(private val activity: BrowserActivity) {
    /**
     * Public because BrowserActivity also uses it for history writing, address suggestions and
     * exit cleanup.
     */
    val history by lazy { HistoryDatabase(activity) }
    private val downloads by lazy { DownloadDao(activity) }

    fun handle(action: BrowserAction) {
        val web = activity.webView
        // With no page loaded, url falls back to about:blank, and a null or empty title falls back
        // to the URL. Both are never null, so share, copy and bookmark always have a label.
        val url = web.url ?: UrlChecks.START_PAGE
        val title = web.title.orEmpty().ifEmpty { url }
        val app = activity.application as BrowserApp
        when (action) {
            BrowserAction.BACK -> if (web.canGoBack()) web.goBack()
            BrowserAction.FORWARD -> if (web.canGoForward()) web.goForward()
            BrowserAction.NEW_TAB -> activity.load(UrlChecks.START_PAGE)
            // Starts the base BrowserActivity class, which counts as incognito because it is not a
            // DefaultBrowserActivity.
            BrowserAction.NEW_INCOGNITO_TAB -> activity.startActivity(Intent(activity, BrowserActivity::class.java))
            BrowserAction.HISTORY -> {
                @Suppress("UNCHECKED_CAST")
                val rows = TaskCallable(12, history).call() as List<HistoryEntry>
                pick(R.string.action_history, rows.map { it.url to it.title })
            }
            // Rows come back ordered by position, and use closes the cursor even if building the
            // dialog throws.
            BrowserAction.BOOKMARKS -> app.bookmarkModel.readable()
                .query("bookmark", arrayOf("url", "title"), null, null, null, null, "position").use { c ->
                    val rows = ArrayList<Pair<String, String>>()
                    while (c.moveToNext()) rows.add(c.getString(0) to c.getString(1))
                    pick(R.string.action_bookmarks, rows)
                }
            BrowserAction.DOWNLOADS -> OfflinePagesProvider(app, activity.prefs, downloads,
                ListPageReader(), ThemeProvider(), Logger()).create().subscribe(object : ResultObserver {
                override fun onSubscribe(subscription: Subscription) {}
                // The string form of the offline pages result is loaded as a URL.
                override fun onSuccess(value: Any?) = activity.load(value.toString())
                override fun onError(error: Throwable) {
                    Log.e("Browser", "Downloads page failed", error)
                }
            })
            BrowserAction.SHARE -> activity.startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), title))
            // Searches for whatever the address field holds at that moment.
            BrowserAction.FIND -> web.findAllAsync(activity.layout.searchView.text.toString())
            // Adds the current page at position 0 through DatabaseTask kind 2, which writes it in
            // one insertAll call.
            BrowserAction.ADD_BOOKMARK -> CompletableOperator(1,
                DatabaseTask(app.bookmarkModel, 2, listOf(BookmarkEntry(url, title, 0, Folders.fromName(""))))).d()
            // If the clipboard service is null, nothing is copied.
            BrowserAction.COPY_LINK -> activity.getSystemService(ClipboardManager::class.java)
                ?.setPrimaryClip(ClipData.newPlainText(title, url))
            // The URL is also the shortcut id. The pinned shortcut opens the page in
            // DefaultBrowserActivity, the normal screen, whichever screen pinned it.
            BrowserAction.ADD_TO_HOME -> activity.getSystemService(ShortcutManager::class.java)?.requestPinShortcut(
                ShortcutInfo.Builder(activity, url).setShortLabel(title).setIntent(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url), activity, DefaultBrowserActivity::class.java)).build(), null)
            BrowserAction.SETTINGS -> AlertDialog.Builder(activity).setTitle(R.string.action_settings)
                .setItems(arrayOf("General", "Display", "Privacy", "Advanced", "Bookmarks")) { _, i ->
                    activity.showSettings(when (i) {
                        0 -> GeneralSettingsFragment()
                        1 -> DisplaySettingsFragment()
                        2 -> PrivacySettingsFragment()
                        3 -> AdvancedSettingsFragment()
                        else -> BookmarkSettingsFragment()
                    })
                }.show()
        }
    }

    /** Lists (url, title) rows by title; the chosen one opens in the page view. */
    private fun pick(titleId: Int, rows: List<Pair<String, String>>) {
        // Each label is the title, or the URL when the title is empty. The clicked index reads
        // rows[i], so labels and rows must keep one order.
        AlertDialog.Builder(activity).setTitle(titleId)
            .setItems(rows.map { it.second.ifEmpty { it.first } }.toTypedArray()) { _, i ->
                activity.load(rows[i].first)
            }.show()
    }
}
