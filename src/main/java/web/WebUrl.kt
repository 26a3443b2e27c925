package web

/** An http or https address. */
data class WebUrl(val url: String)
