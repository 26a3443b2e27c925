package combine

/** The functions of TypedDelegate, used as a zipper: apply gets the array of zipped values. */
typealias ArrayFunction = app.browser.ui.TypedDelegate
