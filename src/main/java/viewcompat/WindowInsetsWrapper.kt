package viewcompat

/** The same insets type as insets.WindowInsetsInfo: both override l0_2.j. */
typealias WindowInsetsWrapper = t0.j1_2
