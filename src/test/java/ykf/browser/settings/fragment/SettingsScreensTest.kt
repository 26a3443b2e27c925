/*
 * Drives each settings screen through Robolectric. It opens a fragment in a running
 * DefaultBrowserActivity, flips its switches, picks dialog items and types into edit dialogs. It
 * then checks the row summaries, the stored preferences, and what a freshly started browser, a
 * newly built web view or the app's ad blocker, bookmark model and cookie manager make of them.
 * All helpers share one lazily built activity and its prefs. Every click or dialog action ends by
 * idling the main looper, so posted work has run before the next assertion.
 */
package ykf.browser.settings.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.preference.SwitchPreference
import android.webkit.CookieManager
import android.webkit.WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color.BLACK
import android.graphics.Color.WHITE
import android.graphics.Color.luminance
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.webkit.WebView
import android.widget.CursorAdapter
import android.widget.FrameLayout
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.r_2
import app.adapter.Dispatcher
import app.database.history.HistoryDatabase
import app.decode.TaskCallable
import app.layout.Side
import app.layout.SideLayout
import app.log.Logger
import app.provider.ProviderFactory
import app.webview.WebViewConfig
import extensions.selectedHostsSource
import hosts.HostsSourceType
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import kotlin.math.roundToInt
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboWebSettings
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import web.WebUrl
import ykf.browser.b.BrowserApp
import ykf.browser.b.DefaultBrowserActivity
import ykf.browser.b.browser.BrowserActivity

/** Each screen opened in the browser, its rows and dialogs driven; the browser's readers see the values. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreensTest {
    /**
     * The io scheduler is swapped for a trampoline before the activity exists, so io work started
     * while it is built runs at once on the calling thread; reset() undoes this after each test.
     */
    private val activity by lazy {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        Robolectric.setupActivity(DefaultBrowserActivity::class.java)
    }
    private val prefs get() = activity.prefs

    @After
    fun reset() = RxJavaPlugins.reset()

    /**
     * Runs the transaction showSettings left pending, so the fragment's preferenceScreen exists
     * before the caller looks up rows.
     */
    private fun <T : AbstractSettingsFragment> open(screen: T) = screen.also {
        activity.showSettings(it)
        activity.fragmentManager.executePendingTransactions()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog()

    /**
     * Searches only the screen's direct children by exact title; first throws
     * NoSuchElementException when no row matches, so rows nested inside a group are never found.
     */
    private fun AbstractSettingsFragment.row(title: String) =
        (0 until preferenceScreen.preferenceCount).map(preferenceScreen::getPreference).first { it.title == title }

    private fun AbstractSettingsFragment.summary(title: String) = row(title).summary.toString()

    /**
     * Calls the row's click listener directly, so the row must have one, then idles so any dialog
     * or toast it posts exists for the caller.
     */
    private fun AbstractSettingsFragment.click(title: String) = row(title).run { onPreferenceClickListener.onPreferenceClick(this); idle() }

    /**
     * Only fits rows whose click opens a list dialog: the latest alert dialog gets a click on the
     * item at that index, counting from 0.
     */
    private fun AbstractSettingsFragment.pick(title: String, item: Int): AlertDialog {
        click(title)
        return dialog().also { shadowOf(it).clickOnItem(item); idle() }
    }

    private fun AlertDialog.press(button: Int) = getButton(button).performClick().also { idle() }

    /**
     * The latest dialog must hold an EditText with the id android.R.id.edit, or requireViewById
     * throws.
     */
    private fun typeOk(text: String) = dialog().run {
        requireViewById<EditText>(android.R.id.edit).setText(text)
        press(DialogInterface.BUTTON_POSITIVE)
    }

    /**
     * The cast fails unless the call returns a WebView; web() and the third-party cookie check in
     * privacy read this view.
     */
    private fun page() = TaskCallable(3, WebViewConfig(activity, false, prefs, Logger())).call() as WebView

    /**
     * Robolectric's fake settings keep what the config set, so the values can be read back.
     */
    private fun web() = page().settings as RoboWebSettings

    /** A browser screen started now, as the settings stand. */
    private fun screen() = Robolectric.setupActivity(DefaultBrowserActivity::class.java)

    /** Each switch row shows its stored value; flipping it flips the value. */
    private fun AbstractSettingsFragment.flip(read: () -> List<Boolean>) {
        // before holds one value per switch, so read must list the preferences in the same order
        // as the screen's first rows.
        val before = read()
        before.forEachIndexed { n, on ->
            (preferenceScreen.getPreference(n) as SwitchPreference).run {
                assertEquals(on, isChecked)
                // The opposite value goes through the change listener rather than a toggle, so the
                // final comparison checks the listener's own storing.
                onPreferenceChangeListener.onPreferenceChange(this, !on)
            }
        }
        // E.g. a before of [true, false] must read [false, true] once every row has been flipped.
        assertEquals(before.map { !it }, read())
    }

    @Test
    fun general() {
        val f = open(GeneralSettingsFragment())
        HistoryDatabase(activity).insert(ContentValues().apply { put("url", "http://a.test/x"); put("time", 1) })
        // The adapter's query runs here on the test thread, and its cursor count is the number of
        // suggestions offered for that text.
        val offered = { text: String -> (activity.layout.searchView.adapter as CursorAdapter).runQueryOnBackgroundThread(text).count }
        // The one stored URL matches "a.te" once and "b.te" not at all, giving [1, 0].
        assertEquals(listOf(1, 0), listOf(offered("a.te"), offered("b.te")))
        f.flip { prefs.run { listOf(javaScript, blockImages, geolocation, searchSuggestions) } }
        // A browser started after the flip has no suggestion adapter on its address box at all.
        assertNull(screen().layout.searchView.adapter)
        // These values mean javaScript was on and blockImages and geolocation were off before the
        // flip.
        web().run { assertEquals(listOf(false, true, true), listOf(javaScriptEnabled, blockNetworkImage, geolocationEnabled)) }
        f.pick("User agent", 1)
        assertEquals("Desktop", f.summary("User agent"))
        assertTrue("Macintosh" in web().userAgentString)
        // Item 3 opens a second dialog for the agent text, which typeOk fills and confirms.
        f.pick("User agent", 3)
        typeOk("Agent/1")
        assertEquals("Custom: Agent/1", f.summary("User agent"))
        assertEquals("Agent/1", web().userAgentString)
        // Port 0 lets the system choose a free port; the one response is a hosts line naming
        // ads.test.
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("0.0.0.0 ads.test\n")); start(InetAddress.getLoopbackAddress(), 0) }
        val (hosts, file, url) = listOf("Ad-block hosts source", "/sdcard/hosts", server.url("/hosts").toString())
        // Item 1 asks for a file path and item 2 for a web address; both the summary and
        // selectedHostsSource must agree with the typed value.
        f.pick(hosts, 1)
        typeOk(file)
        assertEquals("Local file: $file", f.summary(hosts))
        assertEquals(HostsSourceType.Local(File(file)), prefs.selectedHostsSource())
        f.pick(hosts, 2)
        typeOk(url)
        assertEquals("Web address: $url", f.summary(hosts))
        assertEquals(HostsSourceType.Remote(WebUrl(url)), prefs.selectedHostsSource())
        // The running app loads the chosen list at once.
        val blocker = (activity.application as BrowserApp).adBlocker
        // Waits at most 100 times 50 ms, five seconds, for the chosen list to load before the hard
        // assertion.
        for (i in 0 until 100) if (!blocker.isAd("ads.test")) Thread.sleep(50)
        assertTrue(blocker.isAd("ads.test"))
        server.shutdown()
    }

    @Test
    fun display() {
        // Seven values: the gravities of tab list, bookmark list and toolbar, the tab list's
        // visibility, the fullscreen window flag, the hide-navigation flag, and the background
        // luminance rounded to 0 for dark or 1 for light.
        fun look(a: BrowserActivity) = a.layout.run {
            listOf(tabList, bookmarkList, toolbar).map { (it.layoutParams as FrameLayout.LayoutParams).gravity } + tabList.visibility +
                (a.window.attributes.flags and FLAG_FULLSCREEN) + (a.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) +
                luminance(TypedValue().also { a.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data).roundToInt()
        }
        // Defaults: tabs left, bookmarks right, toolbar with unspecified gravity (-1), tab list
        // invisible, neither fullscreen nor hidden navigation, and a light background.
        assertEquals(listOf(Gravity.LEFT, Gravity.RIGHT, -1, View.INVISIBLE, 0, 0, 1), look(activity))
        val f = open(DisplaySettingsFragment())
        f.flip {
            prefs.run { listOf(textReflow, wideViewport, overviewMode, leftSideEnabled, fullScreen, hideStatusBar, toolbarAtBottom) }
        }
        // With reflow on and wide viewport and overview mode off, the web view uses text
        // autosizing and neither of the other two.
        web().run { assertEquals(listOf(TEXT_AUTOSIZING, false, false), listOf(layoutAlgorithm, useWideViewPort, loadWithOverviewMode)) }
        f.click("Text size")
        dialog().run {
            ((shadowOf(this).view as LinearLayout).getChildAt(0) as SeekBar).progress = 5
            press(DialogInterface.BUTTON_POSITIVE)
        }
        assertEquals("200%", f.summary("Text size"))
        assertEquals(200, web().textZoom)
        val shown = { listOf(f.summary("Theme"), f.summary("Side panels"), prefs.theme, prefs.sideLayout) }
        val picked = listOf("Black", "Hidden", 2, 1)
        f.pick("Theme", 2)
        f.pick("Side panels", 1)
        assertEquals(picked, shown())
        // The factory reading these preferences must yield SideLayout(1, Side.RIGHT) once Hidden
        // is picked.
        assertEquals(SideLayout(1, Side.RIGHT), ProviderFactory({ prefs }, 3).get())
        // Cancel, by button or not, restores the choice the dialog opened with.
        f.pick("Theme", 1).press(DialogInterface.BUTTON_NEGATIVE)
        f.pick("Side panels", 0).press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(picked, shown())
        // cancel() closes the dialog without a button, so only its cancel path can restore the
        // choice; idle lets it finish before the check.
        f.pick("Theme", 0).cancel()
        f.pick("Side panels", 0).cancel()
        idle()
        assertEquals(picked, shown())
        // A new browser now has tabs right, bookmarks left, the toolbar at the bottom, the tab
        // list gone, fullscreen with hidden navigation, and a dark background for the Black theme.
        assertEquals(listOf(Gravity.RIGHT, Gravity.LEFT, Gravity.BOTTOM, View.GONE, FLAG_FULLSCREEN, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, 0), look(screen()))
    }

    @Test
    fun privacy() {
        val cookies = CookieManager.getInstance()
        // A null DNT entry means the last load sent no such header.
        fun look(a: BrowserActivity) = listOf(shadowOf(a.webView).lastAdditionalHttpHeaders["DNT"], cookies.acceptCookie(), a.webView.settings.saveFormData)
        // Defaults: no DNT header, cookies accepted and form data saved.
        assertEquals(listOf(null, true, true), look(activity))
        val f = open(PrivacySettingsFragment())
        f.flip {
            prefs.run {
                listOf(doNotTrack, blockThirdPartyCookies, acceptCookies, savePasswords, clearCacheOnExit,
                    clearHistoryOnExit, clearCookiesOnExit, clearWebStorageOnExit, rememberHistory)
            }
        }
        // After the flip a new browser sends DNT 1, refuses cookies and saves no form data.
        assertEquals(listOf("1", false, false), look(screen()))
        // Third-party cookie acceptance is set per web view, so a newly built one is asked.
        assertFalse(cookies.acceptThirdPartyCookies(page()))
        f.click("Clear cache")
        assertEquals("Cache cleared", toast())
        HistoryDatabase(activity).insert(ContentValues().apply { put("url", "http://a.test/") })
        f.click("Clear history")
        assertEquals("History cleared", toast())
        // The history read must come back empty, although a row was inserted just before the
        // clear.
        assertEquals(emptyList<Any>(), TaskCallable(12, HistoryDatabase(activity)).call())
        cookies.setCookie("http://a.test/", "k=v")
        f.click("Clear cookies")
        assertEquals("Cookies cleared", toast())
        assertNull(cookies.getCookie("http://a.test/"))
    }

    @Test
    fun advanced() {
        val page = "https://a.test/"
        shadowOf(activity.webView).webViewClient.onPageFinished(activity.webView, page)
        // Reopened page, address box after a load, Close ending the screen, white as the page view's layer paints it.
        fun look() = screen().run {
            val reopened = webView.url
            shadowOf(webView).webViewClient.onPageFinished(webView, page)
            val shown = layout.searchView.text.toString()
            layout.closeButton.performClick()
            val paint = ReflectionHelpers.getField<Paint?>(webView, "mLayerPaint") ?: Paint()
            // Copying the paint keeps any colour filter it has; white drawn through it into one
            // pixel stays white under normal colours and comes out black once they are inverted. A
            // missing layer paint falls back to a plain one, which leaves white unchanged.
            val drawn = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).also { Canvas(it).drawPaint(Paint(paint).apply { color = WHITE }) }.getPixel(0, 0)
            listOf(reopened, shown, webView.url, isFinishing, drawn)
        }
        // Defaults: the page reopens, the box shows its host, Close blanks the page without
        // finishing the activity, and white stays white.
        assertEquals(listOf(page, "a.test", "about:blank", false, WHITE), look())
        val f = open(AdvancedSettingsFragment())
        f.flip { prefs.run { listOf(multipleWindows, restoreTabs, closeOnLastTab) } }
        val titles = listOf("Text encoding", "Page colours", "Address bar shows")
        // Picks item 3, 1 and 2 of the three lists, in the order of titles.
        listOf(3, 1, 2).forEachIndexed { n, item -> f.pick(titles[n], item) }
        assertEquals(listOf("GBK", "Inverted", "Title", 1, 2), titles.map { f.summary(it) } + listOf(prefs.pageColors, prefs.addressBarContent))
        web().run { assertEquals(listOf("GBK", false), listOf(defaultTextEncodingName, supportMultipleWindows())) }
        // Now nothing reopens, the box shows about:blank after the load, Close finishes the
        // activity and white comes out black.
        assertEquals(listOf("about:blank", "about:blank", "about:blank", true, BLACK), look())
    }

    @Test
    fun bookmarks() {
        val f = open(BookmarkSettingsFragment())
        val delete = "Delete all bookmarks"
        // Deleting everything first makes the count start at 0, whatever the database held.
        f.click(delete)
        assertEquals("0 bookmarks", f.summary(delete))
        val resolver = shadowOf(activity.contentResolver)
        val uri = Uri.parse("content://test/bookmarks")
        // One bookmark as a JSON line ending in a newline; export must write back exactly these
        // characters, escaped slashes included.
        val line = """{"url":"http:\/\/a.test\/","title":"A","order":0,"folder":""}""" + "\n"
        // Expects the click to have started a document picker with that action and answers it with
        // RESULT_OK and the test URI; with no started activity the property read gives null and
        // the next line throws.
        fun pick(title: String, action: String) {
            f.click(title)
            val asked = shadowOf(activity).nextStartedActivityForResult
            assertEquals(action, asked.intent.action)
            f.onActivityResult(asked.requestCode, Activity.RESULT_OK, Intent().setData(uri))
            idle()
        }
        // Opening the URI reads this stream, so the import parses the one line above.
        resolver.registerInputStream(uri, line.byteInputStream())
        pick("Import bookmarks", Intent.ACTION_OPEN_DOCUMENT)
        assertEquals("1 bookmarks", f.summary(delete))
        // The bookmark model's call must return 1, agreeing with the summary.
        assertEquals(1L, TaskCallable(5, (activity.application as BrowserApp).bookmarkModel).call())
        val out = ByteArrayOutputStream()
        resolver.registerOutputStream(uri, out)
        pick("Export bookmarks", Intent.ACTION_CREATE_DOCUMENT)
        assertEquals(line, out.toString())
        // The resolver has no stream for this URI, and the export must end in a toast; the error
        // text follows the prefix, so only its start is compared.
        f.exportBookmarksToUri(Uri.parse("content://test/none"))
        idle()
        assertTrue(toast().startsWith("Export failed: "))
        // The same URI now yields text that is not JSON; the unchanged count of 1 below shows a
        // failed import adds nothing.
        resolver.registerInputStream(uri, "not json".byteInputStream())
        f.importBookmarksFromUri(uri)
        idle()
        assertTrue(toast().startsWith("Bookmark operation failed: "))
        assertEquals("1 bookmarks", f.summary(delete))
    }

    @Test
    fun dispatcherExpandsGroupAndPostsOnce() {
        val group = PreferenceGroup().apply { Y = 3 }
        var runs = 0
        val d = Dispatcher(0, group, r_2().apply { h = Handler(Looper.getMainLooper()); i = Runnable { runs++ } }, false)
        // Both calls to f must return true; after idling, group.Y must be Int.MAX_VALUE and the
        // runnable must have run exactly once, though f ran twice.
        assertTrue(d.f(Preference()) && d.f(Preference()))
        idle()
        assertEquals(listOf(Int.MAX_VALUE, 1), listOf(group.Y, runs))
    }
}
