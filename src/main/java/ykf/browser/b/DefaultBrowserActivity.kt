package ykf.browser.b

import ykf.browser.b.browser.BrowserActivity

/** The normal (not incognito) browser screen the launcher starts. */
class DefaultBrowserActivity : BrowserActivity()
