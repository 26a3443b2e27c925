package app.browser.ui

/** The [TypedDelegate] that reports itself as the special type. */
class SpecialDelegate(kind: Int) : TypedDelegate(kind)
