package insets

/** The window insets l0_2.j passes on (Dispatcher hands it a t0.j1_2). */
typealias WindowInsetsInfo = t0.j1_2
