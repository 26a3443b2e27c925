package ykf.browser.b.browser

import android.app.Fragment
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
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
import app.log.Logger2
import app.preferences.UserPreferences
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
    val viewModel = BrowserViewModel()
    private val searchState = SearchState()
    private val actions = ActionHandler(this)
    private val menuDelegate = ViewDelegate(5, u0_2(null, null, MenuItemListener(this), 0))
    private lateinit var toolbarMenu: m.j_2

    /** Shown pages go to the history, except on an incognito screen or when it is not to be remembered. */
    private val history: HistoryWriter by lazy {
        if (this is DefaultBrowserActivity && prefs.rememberHistory) RepositoryHistoryWriter(actions.history, TaskScheduler.INSTANCE) else NoOpHistoryWriter
    }

    fun actionHandler() = actions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.browser)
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
        prefs = UserPreferences(PreferenceManager.getDefaultSharedPreferences(this))
        val config = WebViewConfig(this, this !is DefaultBrowserActivity, prefs, Logger2())
        webView = TaskCallable(3, config).call() as WebView
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) = showPage(url)

            // A request to a host on the hosts list gets an empty answer.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest) =
                if ((application as BrowserApp).adBlocker.isAd(request.url.host.orEmpty())) WebResourceResponse("text/plain", "UTF-8", null) else null
        }
        layout.contentFrame.addView(webView)
        layout.tabCountView.count = 1
        layout.menuIcon.setOnClickListener { openOptionsMenu() }
        layout.searchView.setOnEditorActionListener { v, _, _ -> webView.loadUrl(v.text.toString()); true }
        fragmentManager.addOnBackStackChangedListener {
            layout.overlayFrame?.visibility = if (fragmentManager.backStackEntryCount > 0) View.VISIBLE else View.GONE
        }
        webView.loadUrl(intent.dataString ?: UrlChecks.START_PAGE)
    }

    /** Brings the screen up to date with the loaded page, through MultiTaskDelegate kind 6. */
    private fun showPage(url: String) {
        val ssl = if (url.startsWith("https:")) SslState.VALID else SslState.NONE
        val args = arrayOf(ssl, webView.title ?: "", Triple(url, true, false), 100,
            webView.canGoBack(), webView.canGoForward(), Color.WHITE, Option.None)
        val state = MultiTaskDelegate(6, SharedService(viewModel, searchState)).apply(args) as BrowserState
        viewModel.viewState = state
        if (!state.isStartPage) history.saveEntry(webView.title.orEmpty(), url)
        layout.titleText.text = state.title
        layout.progressBar.progress = state.progress
        layout.searchView.setText(url)
    }

    /** Shows a settings screen over the page; Back returns to the page. */
    fun showSettings(screen: Fragment) {
        layout.overlayFrame?.visibility = View.VISIBLE
        fragmentManager.beginTransaction().replace(R.id.overlay_frame, screen).addToBackStack(null).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuItemAdapter.inflate(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        menuDelegate.c(toolbarMenu, item) || super.onOptionsItemSelected(item)

    override fun onDestroy() {
        IncognitoExitCleaner(BasicIncognitoExitCleanup(), EnhancedIncognitoExitCleanup(this),
            NormalExitCleanup(prefs, webView, actions.history), this).clean()
        webView.destroy()
        super.onDestroy()
    }
}
