package sizing

/** EXACT wants the size met exactly; INEXACT accepts an image at least as large. */
enum class SizePrecision { EXACT, INEXACT }
