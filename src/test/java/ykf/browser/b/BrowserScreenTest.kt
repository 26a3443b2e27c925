/*
 * Robolectric tests for the browser screens, with native graphics. Activities start from an
 * ACTION_VIEW intent for url and are driven through menu items, toolbar views and their lifecycle.
 * Shadows report the clipboard, started activities, dialogs, WebView history and the clearing of
 * cookies and form data. sdk rewrites Build.VERSION.SDK_INT by reflection, so any test that lowers
 * it sets it back to 35 afterwards. Further tests cover WebView settings, slide and reveal
 * animations, the CompatUtils helpers, the permission split, the CacheManager singleton and the
 * notification provider.
 */
package ykf.browser.b

import android.Manifest.permission.*
import android.R.attr
import android.app.*
import android.content.*
import android.content.res.ColorStateList
import android.graphics.*
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Color.*
import android.graphics.drawable.*
import android.os.*
import android.view.View
import android.view.animation.Transformation
import android.webkit.*
import app.adapter.Dispatcher
import app.browser.ui.TypedDelegate
import app.geometry.Offsets.pack
import app.reveal.*
import app.ui.support.CompatUtils
import cache.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog as dialog
import ykf.browser.b.browser.BrowserActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowserScreenTest {
    private val ctx: Application = RuntimeEnvironment.getApplication()
    private val url = "https://a.test/"
    private fun sdk(v: Int) = org.robolectric.util.ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", v)
    private inline fun <reified A : Activity> start() = Robolectric.buildActivity(A::class.java, Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))

    @Test
    fun menuActions() {
        val a = start<DefaultBrowserActivity>().setup().get()
        val s = shadowOf(a)
        val web = a.webView
        // clickMenuItem returns true for a handled item. Copy puts the page URL on the clipboard.
        assertTrue(s.clickMenuItem(R.id.action_copy))
        assertEquals(url, ctx.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        s.clickMenuItem(R.id.action_incognito)
        assertEquals(BrowserActivity::class.java.name, s.nextStartedActivity.component!!.className)
        s.clickMenuItem(R.id.action_add_bookmark)
        s.clickMenuItem(R.id.action_new_tab)
        assertEquals("about:blank", web.url)
        s.clickMenuItem(R.id.action_bookmarks)
        shadowOf(dialog()).run { clickOnItem(items.indexOf(url)) }
        assertEquals(url, web.url)
        shadowOf(web).run { pushEntryToHistory(url); pushEntryToHistory("b") }
        // Going back from "b" returns to url.
        s.clickMenuItem(R.id.action_back)
        assertEquals(url, web.originalUrl)
        s.clickMenuItem(R.id.action_settings)
        shadowOf(dialog()).clickOnItem(0)
        assertEquals(View.VISIBLE, a.layout.overlayFrame!!.visibility)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        // The history row is written off the main thread, so this polls up to 100 times at 20 ms,
        // about two seconds, until a row appears.
        for (i in 0 until 100) if (android.database.DatabaseUtils.queryNumEntries(a.actionHandler().history.readable(), "history") == 0L) Thread.sleep(20)
        s.clickMenuItem(R.id.action_history)
        assertEquals(listOf(url), shadowOf(dialog()).items.map { "$it" })
        // An id the activity does not handle returns false.
        assertFalse(s.clickMenuItem(android.R.id.copy))
    }

    @Test
    fun screenControls() {
        val a = start<DefaultBrowserActivity>().setup().get()
        val l = a.layout
        val web = shadowOf(a.webView)
        l.starIcon.performClick()
        // Clicking the star stores exactly one bookmark row for the current URL.
        val bookmarked = (ctx as BrowserApp).bookmarkModel.readable().query("bookmark", null, "url = ?", arrayOf(url), null, null, null).use { it.count }
        web.pushEntryToHistory(url); web.pushEntryToHistory("b")
        for (v in listOf(l.backIcon, l.forwardIcon, l.reloadIcon, l.addressButton, l.homeIcon)) v.performClick()
        assertEquals(listOf(1, 1, 1, 1, "about:blank"), listOf(bookmarked, web.goBackInvocations, web.goForwardInvocations, web.reloadInvocations, a.webView.url))
        // The address button focuses the search field with its whole text selected.
        assertTrue(l.searchView.hasFocus() && l.searchView.selectionStart == 0 && l.searchView.selectionEnd == l.searchView.length())
        a.load(url)
        l.closeButton.performClick()
        assertEquals(listOf("about:blank", false), listOf(a.webView.url, a.isFinishing))
        a.prefs.closeOnLastTab = true
        l.closeButton.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun pageView() {
        val prefs = app.preferences.UserPreferences(android.preference.PreferenceManager.getDefaultSharedPreferences(ctx)).apply {
            textSize = 1; javaScript = false; geolocation = true; userAgentChoice = 4; blockThirdPartyCookies = true
        }
        val a = start<BrowserActivity>().get()
        // Builds a WebView through TaskCallable kind 3. The private flag selects incognito
        // behaviour.
        fun view(private: Boolean) = app.decode.TaskCallable(3, app.webview.WebViewConfig(a, private, prefs, app.log.Logger())).call() as WebView
        fun WebView.settingsSummary() = (settings as org.robolectric.fakes.RoboWebSettings).run { "${listOf(textZoom, javaScriptEnabled,
            userAgentString, geolocationEnabled, mixedContentMode, CookieManager.getInstance().acceptThirdPartyCookies(this@settingsSummary))}" }
        // Text size 1 gives a zoom of 150. Geolocation follows the preference only in the
        // non-private view, and the mixed content mode is 2 there against 1 in the private view.
        assertEquals("[150, false,  , true, 2, false]", view(false).settingsSummary())
        assertEquals("[150, false,  , false, 1, false]", view(true).settingsSummary())
        prefs.textSize = 6
        // A text size of 6 is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { view(false) }
    }

    @Test
    fun incognitoCleanup() {
        val cookies = CookieManager.getInstance()
        val forms = shadowOf(WebViewDatabase.getInstance(ctx))
        fun kept() = cookies.hasCookies() && !forms.wasClearFormDataCalled()
        cookies.setCookie(url, "k=v")
        start<DefaultBrowserActivity>().setup().destroy()
        // By default, destroying DefaultBrowserActivity keeps cookies and form data.
        assertTrue(kept())
        start<DefaultBrowserActivity>().setup().apply { get().prefs.clearCookiesOnExit = true }.destroy()
        assertTrue(!cookies.hasCookies())
        cookies.setCookie(url, "k=v")
        start<BrowserActivity>().setup().destroy()
        assertTrue(!cookies.hasCookies() && forms.wasClearFormDataCalled())
        forms.resetClearFormData()
        cookies.setCookie(url, "k=v")
        sdk(27)
        start<BrowserActivity>().setup().destroy()
        sdk(35)
        assertTrue(kept())
    }

    @Test
    fun slideAndReveal() {
        val bar = View(ctx).apply { layout(0, 0, 100, 50) }
        val web = WebView(ctx)
        val d = Dispatcher(0, bar, web, false)
        // Runs the animation from 0 to 250 ms, clears it, and returns the WebView's translationY.
        fun slide() = bar.animation.run { getTransformation(0, Transformation()); getTransformation(250, Transformation()) }
            .let { bar.clearAnimation(); web.translationY }
        // Sliding up while already shown starts no animation, and the same holds for the second
        // slideDown.
        d.slideUp()
        assertNull(bar.animation)
        d.slideDown()
        // Sliding down moves the WebView up by the bar's height of 50.
        assertEquals(-50f, slide())
        d.slideDown()
        assertNull(bar.animation)
        d.slideUp()
        assertEquals(0f, slide(), 0f)

        class Host(c: Context) : android.widget.FrameLayout(c), RevealHost, Revealable {
            override var revealInfo: RevealState? = null
            override fun drawContent(canvas: Canvas) = canvas.drawColor(GREEN)
            override fun isContentOpaque() = true
        }
        val host = Host(ctx)
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(host)
        host.layout(0, 0, 30, 40)
        val overlay = app.crashdata.MarkerOverlay(host)
        val bmp = Bitmap.createBitmap(30, 40, ARGB_8888)
        fun pixel() = overlay.draw(Canvas(bmp)).let { bmp.getPixel(5, 5) }
        assertEquals(GREEN, pixel())
        overlay.setOverlayColor(RED)
        assertEquals(RED, pixel())
        fun radius(r: Float) = overlay.setPosition(RevealState(0f, 0f, r)).let { (overlay.position as RevealState).radius }
        // The host is 30 by 40, whose diagonal is 50. A radius just under 50 comes back as
        // Float.MAX_VALUE, and 10 is kept as given.
        assertEquals(listOf(Float.MAX_VALUE, 10f), listOf(radius(49.99999f), radius(10f)))

        // Without revealInfo on the host, building the animator throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { CompatUtils.createRevealAnimator(host, 0f, 0f, 1f) }
        host.revealInfo = RevealState(0f, 0f, 10f)
        val set = CompatUtils.createRevealAnimator(host, 10f, 20f, 30f)
        assertEquals(2, set.childAnimations.size)
        set.childAnimations.filterIsInstance<android.animation.ObjectAnimator>()[0].setCurrentFraction(.5f)
        // At fraction 0.5 the centre moves halfway from (0, 0) to (10, 20), and the radius halfway
        // from 10 to 30.
        assertEquals(listOf(5f, 10f, 20f), host.revealInfo!!.run { listOf(centerX, centerY, radius) })
    }

    @Test
    fun compatHelpers() = with(CompatUtils) {
        val gd = GradientDrawable().apply { setSize(100, 100) }
        val layers = combineDrawables(gd, ColorDrawable(), 200, 100) as LayerDrawable
        // The second layer of a 200 by 100 combination with a 100 by 100 gradient gets a size of
        // 100 by 50.
        assertEquals(listOf(100, 50), listOf(layers.getLayerWidth(1), layers.getLayerHeight(1)))
        val bmp = Bitmap.createBitmap(1, 1, ARGB_8888)
        ColorDrawable(-1).applyTint(ColorStateList.valueOf(RED), PorterDuff.Mode.SRC_IN)!!.run { setBounds(0, 0, 1, 1); draw(Canvas(bmp)) }
        assertEquals(listOf(RED, BLUE), listOf(bmp.getPixel(0, 0), ColorDrawable(BLUE).getTintColorStateList()!!.defaultColor))
        val on = attr.state_checked
        // The first zero is replaced by state_checked, so 1,0,0 becomes 1,on,0. An array without a
        // zero gets the state appended, so 1 becomes 1,on.
        assertEquals(listOf(1, on, 0, 1, on), intArrayOf(1, 0, 0).withCheckedState().toList() + intArrayOf(1).withCheckedState().toList())
        val ids = intArrayOf(attr.textSize, attr.textColor, attr.src)
        val ta = ctx.obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(ids[0], "12px")
            .addAttribute(ids[1], "#ff0000ff").addAttribute(ids[2], "@drawable/ic_mark").build(), ids)
        assertEquals(listOf(12, BLUE, true), listOf(resolveDimensionPixelSize(ctx, ta, 0, 3),
            resolveColorStateList(ctx, ta, 1)!!.defaultColor, resolveDrawable(ctx, ta, 2) is GradientDrawable))
        // A valid id gives its entry name. An id of -1 and a view without an id give UNKNOWN, and
        // id 1 gives "?1".
        assertEquals("[14, false, en_US, action_back, UNKNOWN, ?1, UNKNOWN]", "${listOf(ctx.getAttrPixelSize(android.R.style.TextAppearance_Small),
            isLargeFontScale(ctx), ctx.getPrimaryLocale(), getResourceName(ctx, R.id.action_back), getResourceName(ctx, -1),
            getResourceName(ctx, 1), getViewResourceName(View(ctx)))}")
        val prefs = ctx.getSharedPreferences("t", 0)
        // A null key makes the delegate use the property name, "flag", with true as the default.
        var flag by prefs.booleanPreference(null, true)
        assertTrue(flag)
        flag = false
        assertFalse(prefs.getBoolean("flag", true))
        // A translation by (1, 1) maps the point (1, 2) to (2, 3).
        assertEquals(pack(2f, 3f), mapPoint(pack(1f, 2f), app.matrix.PointMapper(Matrix().apply { setTranslate(1f, 1f) }, FloatArray(2))))
    }

    @Test
    fun permissionsCacheNotifyXml() {
        val a = start<BrowserActivity>().get()
        fun split(target: Int, v: Int): String {
            a.applicationInfo.targetSdkVersion = target
            sdk(v)
            val all = listOf(CAMERA, POST_NOTIFICATIONS, ACCESS_BACKGROUND_LOCATION)
            val r = app.core.MultiTaskDelegate(0, a).buildPermissionRequest(all).also { sdk(35) }
            // n: asked as a normal permission, s: as a special one
            return all.joinToString("") { if (it in r.normalPermissions) "n" else if (it in r.specialPermissions) "s" else "" }
        }
        // Target 32 on SDK 35 asks only for the camera as a normal permission, and target 33 adds
        // notifications. Target 29 on SDK 30 asks for background location normally and for
        // notifications as a special permission.
        assertEquals(listOf("nss", "nns", "nsn"), listOf(split(32, 35), split(33, 35), split(29, 30)))

        CacheManager.instance = null
        assertNull(TypedDelegate.initCacheConfig(null))
        val m = TypedDelegate.initCacheConfig(CacheConfig(ctx).apply { tag = "a"; trackActivities = true })!!
        // The first config creates the manager, and a later config with tag "b" returns the same
        // instance with tag "a" kept.
        assertSame(m, TypedDelegate.initCacheConfig(CacheConfig(ctx).apply { tag = "b" }))
        assertEquals(listOf("a", "/storage/emulated/0/Android/data/ykf.browser.b/cache"), listOf(m.tag, m.cacheDir))
        Robolectric.buildActivity(Activity::class.java).create()
        // trackActivities makes the manager record each created activity.
        assertEquals(1, m.activities.size)

        val n = Dispatcher(0, y4.c_2(a), di.NotificationManagerProvider { ctx }, false).get() as notify.NotificationHelper
        assertEquals(listOf(a, ctx.getSystemService(NotificationManager::class.java)), listOf(n.activity, n.manager))
        // The XML parser is built once and returned again on every call.
        assertSame(TypedDelegate.obtainXmlParser(), TypedDelegate.obtainXmlParser())
    }
}
