/*
 * Inflates R.menu.browser into a menu, adding its items after any items already there.
 */
package menu

import android.view.Menu
import android.view.MenuInflater
import ykf.browser.b.R

/** Fills the browser menu. */
class MenuItemAdapter(private val inflater: MenuInflater) {

    fun inflate(menu: Menu) = inflater.inflate(R.menu.browser, menu)
}
