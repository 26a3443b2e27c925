/*
 * Builds one screen per activity. onCreate reads the preferences, applies the theme and window
 * flags, binds the layout's views and creates the WebView. It then wires the buttons, suggestions,
 * side panels and toolbar position, and loads the first page. Each finished page goes through
 * showPage, which stores a new BrowserState, records history, updates the toolbar and remembers
 * the page. Whether a screen is incognito depends only on whether it is a DefaultBrowserActivity.
 */
package ykf.browser.b.browser

import actions.BrowserAction
import android.app.Fragment
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.SimpleCursorAdapter
import androidx.appcompat.app.u0_2
import androidx.fragment.app.FragmentActivity
import app.adapter.ViewDelegate
import app.core.MultiTaskDelegate
import app.decode.TaskCallable
import app.history.HistoryWriter
import app.history.NoOpHistoryWriter
import app.history.RepositoryHistoryWriter
import app.incognito.BasicIncognitoExitCleanup
import app.incognito.EnhancedIncognitoExitCleanup
import app.incognito.IncognitoExitCleaner
import app.incognito.NormalExitCleanup
import app.layout.Side
import app.layout.SideLayout
import app.log.Logger
import app.preferences.UserPreferences
import app.provider.ProviderFactory
import app.theme.ThemeRepository
import app.webview.WebViewConfig
import connection.SharedService
import layouts.BrowserLayout
import listener.MenuItemListener
import menu.MenuItemAdapter
import ssl.SslState
import state.SearchState
import tasks.TaskScheduler
import ui.BrowserViews
import utils.Option
import utils.UrlChecks
import viewmodel.BrowserState
import viewmodel.BrowserViewModel
import ykf.browser.b.BrowserApp
import ykf.browser.b.DefaultBrowserActivity
import ykf.browser.b.R

/**
 * The browser screen: one page view under a toolbar. Started as itself it is an incognito screen;
 * [DefaultBrowserActivity] is the normal one.
 */
open class BrowserActivity : FragmentActivity() {
    lateinit var menuItemAdapter: MenuItemAdapter
    lateinit var layout: BrowserLayout
    lateinit var webView: WebView
    lateinit var prefs: UserPreferences
    /**
     * showPage replaces this state whole on each finished page.
     */
    val viewModel = BrowserViewModel()
    private val searchState = SearchState()
    private val actions = ActionHandler(this)
    private val menuDelegate = ViewDelegate(5, u0_2(null, null, MenuItemListener(this), 0))
    private lateinit var toolbarMenu: m.j_2

    /** Shown pages go to the history, except on an incognito screen or when it is not to be remembered. */
    private val history: HistoryWriter by lazy {
        // Decided on first use, at the first finished page. The screen type and rememberHistory
        // are read only then, so later changes to that setting do not affect this screen.
        if (this is DefaultBrowserActivity && prefs.rememberHistory) RepositoryHistoryWriter(actions.history, TaskScheduler.INSTANCE) else NoOpHistoryWriter
    }

    fun actionHandler() = actions

    override fun onCreate(savedInstanceState: Bundle?) {
        // prefs must exist before setTheme, and setTheme must come before super.onCreate so the
        // chosen theme applies to the views created afterwards.
        prefs = UserPreferences(PreferenceManager.getDefaultSharedPreferences(this))
        setTheme((ProviderFactory({ prefs }, 5).get() as ThemeRepository).themeId())
        super.onCreate(savedInstanceState)
        if (prefs.hideStatusBar) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (prefs.fullScreen) window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        setContentView(R.layout.browser)
        // Every id must be in the browser layout; requireViewById throws when one is missing, so
        // the screen fails at once rather than later.
        layout = BrowserViews(
            requireViewById(R.id.root), requireViewById(R.id.back_icon), requireViewById(R.id.forward_icon),
            requireViewById(R.id.stop_icon), requireViewById(R.id.reload_icon), requireViewById(R.id.home_icon),
            requireViewById(R.id.menu_icon), requireViewById(R.id.bottom_bar), requireViewById(R.id.tab_list),
            requireViewById(R.id.content_frame), requireViewById(R.id.overlay_frame), requireViewById(R.id.suggestion_list),
            requireViewById(R.id.drawer), requireViewById(R.id.bookmark_list), requireViewById(R.id.bottom_menu),
            requireViewById(R.id.more_button), requireViewById(R.id.address_button), requireViewById(R.id.title_text),
            requireViewById(R.id.close_button), requireViewById(R.id.search_frame), requireViewById(R.id.shield_icon),
            requireViewById(R.id.secure_icon), requireViewById(R.id.progress_bar), requireViewById(R.id.search_view),
            requireViewById(R.id.main_layout), requireViewById(R.id.tab_icon), requireViewById(R.id.menu_badge_icon),
            requireViewById(R.id.tab_count_view), requireViewById(R.id.secondary_bar), requireViewById(R.id.star_icon),
            requireViewById(R.id.toolbar), requireViewById(R.id.address_bar_layout), requireViewById(R.id.footer_bar)
        )
        menuItemAdapter = MenuItemAdapter(menuInflater)
        toolbarMenu = m.j_2(this).also(menuItemAdapter::inflate)
        // The second argument is true exactly when this screen is incognito.
        val config = WebViewConfig(this, this !is DefaultBrowserActivity, prefs, Logger())
        webView = TaskCallable(3, config).call() as WebView
        // Returning null from shouldInterceptRequest lets the WebView load normally. The blocker
        // is fetched from the app on every request, so a hosts reload applies to the next request.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) = showPage(url)

            // A request to a host on the hosts list gets an empty answer.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest) =
                if ((application as BrowserApp).adBlocker.isAd(request.url.host.orEmpty())) WebResourceResponse("text/plain", "UTF-8", null) else null
        }
        layout.contentFrame.addView(webView)
        layout.tabCountView.count = 1
        for (menu in listOf(layout.menuIcon, layout.menuBadgeIcon, layout.moreButton)) menu.setOnClickListener { openOptionsMenu() }
        layout.backIcon.setOnClickListener { actions.handle(BrowserAction.BACK) }
        layout.forwardIcon.setOnClickListener { actions.handle(BrowserAction.FORWARD) }
        layout.stopIcon.setOnClickListener { webView.stopLoading() }
        layout.reloadIcon.setOnClickListener { webView.reload() }
        layout.homeIcon.setOnClickListener { load(UrlChecks.START_PAGE) }
        layout.starIcon.setOnClickListener { actions.handle(BrowserAction.ADD_BOOKMARK) }
        layout.addressButton.setOnClickListener { layout.searchView.requestFocus(); layout.searchView.selectAll() }
        layout.closeButton.setOnClickListener { if (prefs.closeOnLastTab) finish() else load(UrlChecks.START_PAGE) }
        layout.searchView.setOnEditorActionListener { v, _, _ -> load(v.text.toString()); true }
        // max(id) is aliased to _id because a cursor adapter needs an _id column. Grouping by url
        // gives each address once, at most 10 rows.
        if (prefs.searchSuggestions) layout.searchView.setAdapter(SimpleCursorAdapter(this, android.R.layout.simple_dropdown_item_1line,
            null, arrayOf("url"), intArrayOf(android.R.id.text1), 0).apply {
            // The visited pages whose address holds the typed text, newest first.
            setFilterQueryProvider { text -> actions.history.readable().query(true, "history", arrayOf("max(id) AS _id", "url"),
                "url LIKE ?", arrayOf("%$text%"), "url", null, "max(time) DESC", "10") }
            setCursorToStringConverter { it.getString(1) }
        })
        // The tab list opens from the chosen side and the bookmark list from the other; or neither shows.
        val sides = ProviderFactory({ prefs }, 3).get() as SideLayout
        // The panels' parents must be FrameLayouts, since their params are cast to
        // FrameLayout.LayoutParams. With side LEFT, tabs go left and bookmarks right; any other
        // side swaps them.
        for ((panel, left) in listOf(layout.tabList to (sides.side == Side.LEFT), layout.bookmarkList to (sides.side != Side.LEFT))) {
            (panel.layoutParams as FrameLayout.LayoutParams).gravity = if (left) Gravity.LEFT else Gravity.RIGHT
            if (sides.mode == 1) panel.visibility = View.GONE
        }
        // Moves the toolbar to the bottom, just above the footer bar, and shifts the listed views
        // up by its height. Views that are FrameLayouts also gain that height as bottom margin.
        // Both heights are used as pixel amounts, so they must be fixed sizes: with a 56 px bar, a
        // top margin of 56 becomes 0 and a frame's bottom margin grows from 0 to 56.
        if (prefs.toolbarAtBottom) {
            val bar = layout.toolbar.layoutParams.height
            (layout.toolbar.layoutParams as FrameLayout.LayoutParams).run { gravity = Gravity.BOTTOM; bottomMargin = layout.footerBar.layoutParams.height }
            // overlayFrame must exist here, or !! throws.
            for (view in listOf(layout.titleText, layout.progressBar, layout.contentFrame, layout.overlayFrame!!)) (view.layoutParams as FrameLayout.LayoutParams).run {
                topMargin -= bar
                if (view is FrameLayout) bottomMargin += bar
            }
        }
        CookieManager.getInstance().setAcceptCookie(prefs.acceptCookies)
        @Suppress("DEPRECATION")
        webView.settings.saveFormData = prefs.savePasswords
        // The page colours setting must be 0, 1 or 2, or the array index throws. 0 gives null and
        // no change; 1 and 2 draw the page through a hardware layer whose paint applies the
        // matrix.
        pageColors[prefs.pageColors]?.let { webView.setLayerType(View.LAYER_TYPE_HARDWARE, Paint().apply { colorFilter = ColorMatrixColorFilter(it) }) }
        // The overlay stays visible while any fragment is on the back stack and hides once Back
        // empties it.
        fragmentManager.addOnBackStackChangedListener {
            layout.overlayFrame?.visibility = if (fragmentManager.backStackEntryCount > 0) View.VISIBLE else View.GONE
        }
        // The first page is the intent's data, else the last page a normal screen saved with
        // restoreTabs on, else the start page.
        val restored = if (this is DefaultBrowserActivity && prefs.restoreTabs) appState.getString(LAST_PAGE, null) else null
        load(intent.dataString ?: restored ?: UrlChecks.START_PAGE)
    }

    /** Loads [url] in the page view, asking sites not to track when that is set. */
    fun load(url: String) = webView.loadUrl(url, if (prefs.doNotTrack) mapOf("DNT" to "1") else emptyMap())

    /** Brings the screen up to date with the loaded page, through MultiTaskDelegate kind 6. */
    private fun showPage(url: String) {
        // Security is judged by the scheme alone: any https: URL counts as VALID.
        val ssl = if (url.startsWith("https:")) SslState.VALID else SslState.NONE
        val args = arrayOf(ssl, webView.title ?: "", Triple(url, true, false), 100,
            webView.canGoBack(), webView.canGoForward(), Color.WHITE, Option.None)
        val state = MultiTaskDelegate(6, SharedService(viewModel, searchState)).apply(args) as BrowserState
        viewModel.viewState = state
        // Pages that the new state marks as start pages are not written to history.
        if (!state.isStartPage) history.saveEntry(webView.title.orEmpty(), url)
        layout.titleText.text = state.title
        layout.progressBar.progress = state.progress
        // Setting 0 shows the host, or the whole URL when it has none, as for an about: page. 1
        // shows the URL, and any other value shows the title, or the URL when the title is empty.
        layout.searchView.setText(when (prefs.addressBarContent) {
            0 -> Uri.parse(url).host ?: url
            1 -> url
            else -> state.title.ifEmpty { url }
        })
        // Only the normal screen remembers its page, which onCreate reads back when restoreTabs is
        // on.
        if (this is DefaultBrowserActivity) appState.edit().putString(LAST_PAGE, url).apply()
    }

    /** Shows a settings screen over the page; Back returns to the page. */
    fun showSettings(screen: Fragment) {
        // Shown at once here; the back stack listener keeps it in step afterwards and hides it
        // when the stack empties.
        layout.overlayFrame?.visibility = View.VISIBLE
        fragmentManager.beginTransaction().replace(R.id.overlay_frame, screen).addToBackStack(null).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuItemAdapter.inflate(menu)
        return true
    }

    /**
     * The menu delegate gets the first say, and the default handling runs only when it returns
     * false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        menuDelegate.c(toolbarMenu, item) || super.onOptionsItemSelected(item)

    private val appState by lazy { getSharedPreferences("app", MODE_PRIVATE) }

    override fun onDestroy() {
        // Cleanup runs first because it is handed the WebView, which must still exist; destroy
        // follows, then the framework's teardown.
        IncognitoExitCleaner(BasicIncognitoExitCleanup(), EnhancedIncognitoExitCleanup(this),
            NormalExitCleanup(prefs, webView, actions.history), this).clean()
        webView.destroy()
        super.onDestroy()
    }

    private companion object {
        const val LAST_PAGE = "lastPage"

        /** Indexed by the page colours setting: normal (none), inverted, grayscale. */
        val pageColors = arrayOf(null, ColorMatrix(floatArrayOf(-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f)),
            ColorMatrix().apply { setSaturation(0f) })
    }
}
