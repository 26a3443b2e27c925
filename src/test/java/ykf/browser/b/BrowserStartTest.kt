/*
 * Starts the default browser activity under Robolectric, optionally on a URL and a remote hosts
 * list given as system properties. It prints the visible view tree and saves the window as
 * target/screen.png. The page-finished callback is fired by hand and the main looper is drained
 * before anything is read, so the address box reflects a finished load.
 */
package ykf.browser.b

import android.content.Intent
import android.graphics.*
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.*
import android.widget.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import app.preferences.UserPreferences
import java.io.File

/**
 * The start: `mvn -q test -Dtest=BrowserStartTest [-Durl=...] [-Dhosts=http://127.0.0.1:8000/hosts.txt]` prints the
 * screen and writes target/screen.png; `hosts` makes that URL the Remote hosts source and loads it first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowserStartTest {
    @Test
    fun start() {
        val url = System.getProperty("url")?.ifEmpty { null }
        // An empty -Dhosts= counts as absent, just as an empty -Durl= does, so the preferences
        // stay untouched.
        System.getProperty("hosts")?.ifEmpty { null }?.let { hosts ->
            val app = RuntimeEnvironment.getApplication() as BrowserApp
            UserPreferences(PreferenceManager.getDefaultSharedPreferences(app)).run { hostsSource = 2; hostsRemoteFile = hosts }
            ShadowLog.stream = System.out
            // Polls up to 100 times at 100 ms, about ten seconds, for the ad blocker's filter; on
            // timeout the test goes on without one instead of failing.
            for (i in 0 until 100) if (app.adBlocker.filter == null) Thread.sleep(100)
        }
        // With no url the VIEW intent has no data, and the check below then expects the page to
        // end at about:blank.
        val a = Robolectric.buildActivity(DefaultBrowserActivity::class.java, Intent(Intent.ACTION_VIEW, url?.let(Uri::parse))).setup().get()
        val web = a.webView
        // Robolectric fires no page-finished itself.
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        shadowOf(Looper.getMainLooper()).idle()
        val root = a.window.decorView
        show(root, "")
        println("page view: url=${web.url} title=${web.title}")
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        val png = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(png))
        File("target/screen.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertSame(BrowserApp::class.java, a.application.javaClass)
        assertSame(web, a.layout.contentFrame.getChildAt(0))
        assertEquals(url ?: "about:blank", web.url)
        assertEquals(Uri.parse(web.url).host ?: web.url, a.layout.searchView.text.toString())
    }

    private fun show(v: View, indent: String) {
        // An invisible or gone view ends the walk for its whole subtree, so only what is on screen
        // is printed; each deeper level adds two spaces.
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id > 0) v.resources.getResourceEntryName(v.id) else ""
        // A text view with empty text prints its hint, or a blank pair of quotes when the hint is
        // null; other views fall back to their content description.
        val text = (v as? TextView)?.run { " \"${text.ifEmpty { hint ?: "" }}\"" } ?: v.contentDescription?.let { " \"$it\"" } ?: ""
        val menu = (v as? ActionMenuView)?.menu?.run { " menu: " + (0 until size()).joinToString { "${getItem(it).title}" } } ?: ""
        println("$indent${v.javaClass.simpleName} $id$text$menu")
        if (v is ViewGroup) for (i in 0 until v.childCount) show(v.getChildAt(i), "$indent  ")
    }
}
