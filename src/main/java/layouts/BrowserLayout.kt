/*
 * Gives the browser screen typed access to every view it drives: navigation icons, address bar,
 * tab, suggestion and bookmark lists, drawer, menus, badges and progress bar. An implementation
 * must supply a view for each non-null property. The nullable ones can be null, so callers need a
 * null check or a safe call before touching them. Screen code that uses only this interface works
 * with any layout whose implementation supplies these views.
 */
package layouts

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
import ykf.browser.b.icon.TabCountView
import ykf.browser.b.search.SearchView

/** The views of the browser screen; the nullable ones are absent from some layouts. */
interface BrowserLayout {
    val rootLayout: CoordinatorLayout
    val backIcon: ImageView
    val forwardIcon: ImageView
    val stopIcon: ImageView
    val reloadIcon: ImageView
    val homeIcon: ImageView
    val menuIcon: ImageView
    val bottomBar: LinearLayout
    val tabList: RecyclerView
    val contentFrame: FrameLayout
    /**
     * overlayFrame is the first nullable view; it may be absent, like every property from
     * spareIcon on.
     */
    val overlayFrame: FrameLayout?
    val suggestionList: RecyclerView
    val drawer: DrawerLayout
    val bookmarkList: RecyclerView
    val bottomMenu: LinearLayout
    val moreButton: ImageButton
    val addressButton: ImageButton
    val titleText: TextView
    val closeButton: ImageButton
    val searchFrame: FrameLayout
    val shieldIcon: ImageView
    val secureIcon: ImageView
    val progressBar: ProgressBar
    val searchView: SearchView
    val mainLayout: ConstraintLayout
    val tabIcon: ImageView
    val menuBadgeIcon: ImageView
    /**
     * tabCountView is always present, while badgeView below has the same type but is nullable.
     */
    val tabCountView: TabCountView
    val secondaryBar: LinearLayout
    val starIcon: ImageView
    val toolbar: Toolbar
    val addressBarLayout: ConstraintLayout
    val footerBar: LinearLayout
    val spareIcon: ImageView?
    val badgeView: TabCountView?
    val extraIcon: ImageView?
    val auxIcon: ImageView?
    val auxBar: LinearLayout?
    val auxImage: ImageView?
    val auxFrame: FrameLayout?
}
