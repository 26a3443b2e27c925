package state

/** What the search box shows, or null when it shows nothing. */
class SearchState(@JvmField val displayText: String? = null)
