package listener

import ykf.browser.b.browser.BrowserActivity

/** Hands the toolbar's menu items to [activity] (through ViewDelegate kind 5). */
class MenuItemListener(@JvmField val activity: BrowserActivity)
