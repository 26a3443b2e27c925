package menu

import actions.BrowserAction
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.browser.ui.TypedDelegate
import ykf.browser.b.R

/** Fills the browser menu and maps its items to actions. */
class MenuItemAdapter(private val inflater: MenuInflater) {

    fun inflate(menu: Menu) = inflater.inflate(R.menu.browser, menu)

    companion object {
        @JvmStatic
        fun actionFor(item: MenuItem): BrowserAction? = TypedDelegate.toBrowserAction(item)
    }
}
