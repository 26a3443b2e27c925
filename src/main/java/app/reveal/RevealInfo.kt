package app.reveal

/** The reveal circle CompatUtils animates: the same thing as MarkerOverlay's [RevealState]. */
typealias RevealInfo = RevealState
