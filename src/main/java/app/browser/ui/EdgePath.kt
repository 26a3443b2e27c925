package app.browser.ui

import android.graphics.Path

/** The path a tab indicator's edge is drawn along. */
class EdgePath : Path()
