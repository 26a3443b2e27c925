/*
 * Bundles the browser screen's views behind the BrowserLayout interface, taking each one in the
 * constructor and exposing it under its interface name. A second constructor builds a new instance
 * from an existing one and remaps its views. The getters at the end supply the root plus a set of
 * optional views that this layout leaves null.
 */
package ui

import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import layouts.BrowserLayout

import ykf.browser.b.icon.TabCountView
import ykf.browser.b.search.SearchView

/**
 * The copying constructor passes views by position. backIcon and shieldIcon, homeIcon and
 * secureIcon, contentFrame and overlayFrame, tabList and bookmarkList, moreButton and
 * addressButton, and mainLayout and addressBarLayout swap. menuIcon takes tabIcon, tabIcon takes
 * starIcon, starIcon takes menuBadgeIcon and menuBadgeIcon takes menuIcon. bottomBar takes
 * footerBar, footerBar takes bottomMenu, bottomMenu takes secondaryBar and secondaryBar takes
 * bottomBar.
 */
class BrowserViews(
    private val root: CoordinatorLayout,
    override val backIcon: ImageView,
    override val forwardIcon: ImageView,
    override val stopIcon: ImageView,
    override val reloadIcon: ImageView,
    override val homeIcon: ImageView,
    override val menuIcon: ImageView,
    override val bottomBar: LinearLayout,
    override val tabList: RecyclerView,
    override val contentFrame: FrameLayout,
    override val overlayFrame: FrameLayout,
    override val suggestionList: RecyclerView,
    override val drawer: DrawerLayout,
    override val bookmarkList: RecyclerView,
    override val bottomMenu: LinearLayout,
    override val moreButton: ImageButton,
    override val addressButton: ImageButton,
    override val titleText: TextView,
    override val closeButton: ImageButton,
    override val searchFrame: FrameLayout,
    override val shieldIcon: ImageView,
    override val secureIcon: ImageView,
    override val progressBar: ProgressBar,
    override val searchView: SearchView,
    override val mainLayout: ConstraintLayout,
    override val tabIcon: ImageView,
    override val menuBadgeIcon: ImageView,
    override val tabCountView: TabCountView,
    override val secondaryBar: LinearLayout,
    override val starIcon: ImageView,
    override val toolbar: Toolbar,
    override val addressBarLayout: ConstraintLayout,
    override val footerBar: LinearLayout
) : BrowserLayout {

    // Takes over the views of another instance, each in a different role
    constructor (layout: BrowserViews) : this(
            layout.root,
            layout.shieldIcon,
            layout.forwardIcon,
            layout.stopIcon,
            layout.reloadIcon,
            layout.secureIcon,
            layout.tabIcon,
            layout.footerBar,
            layout.bookmarkList,
            layout.overlayFrame,
            layout.contentFrame,
            layout.suggestionList,
            layout.drawer,
            layout.tabList,
            layout.secondaryBar,
            layout.addressButton,
            layout.moreButton,
            layout.titleText,
            layout.closeButton,
            layout.searchFrame,
            layout.backIcon,
            layout.homeIcon,
            layout.progressBar,
            layout.searchView,
            layout.addressBarLayout,
            layout.starIcon,
            layout.menuIcon,
            layout.tabCountView,
            layout.bottomBar,
            layout.menuBadgeIcon,
            layout.toolbar,
            layout.mainLayout,
            layout.bottomMenu
    )

    /**
     * Copying twice restores the swapped pairs but moves each four-view rotation two steps, so
     * four copies are needed to bring every view back. root and twelve other views never move, and
     * root can be read directly from the other instance because it is the same class.
     */
    override val rootLayout: CoordinatorLayout
        get() {
            return root
        }

    /**
     * This getter and the ones below have no backing field, so they return null on every instance.
     */
    override val spareIcon: ImageView?
        get() {
            return null
        }

    override val badgeView: TabCountView?
        get() {
            return null
        }

    override val extraIcon: ImageView?
        get() {
            return null
        }

    override val auxIcon: ImageView?
        get() {
            return null
        }

    override val auxBar: LinearLayout?
        get() {
            return null
        }

    override val auxImage: ImageView?
        get() {
            return null
        }

    override val auxFrame: FrameLayout?
        get() {
            return null
        }
}
