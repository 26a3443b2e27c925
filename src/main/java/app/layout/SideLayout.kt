package app.layout

/** The side panels' layout [mode] and the [side] they open from. */
data class SideLayout(val mode: Int, val side: Side)
