package viewcompat

/** The window insets (the WindowInsetsCompat stand-in) under a readable name. */
typealias WindowInsetsWrapper = t0.j1_2
