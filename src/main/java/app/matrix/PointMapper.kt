package app.matrix

/** A [android.graphics.Matrix] in [matrix] and the scratch array [points] it maps in place. */
class PointMapper(@JvmField val matrix: Any, @JvmField val points: Any)
