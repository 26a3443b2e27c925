package sizing

/** FILL covers the target (the larger ratio), FIT fits inside it (the smaller ratio). */
enum class ScaleMode { FILL, FIT }
