package app.common

/** Four corners, stored as x0, y0, x1, y1, x2, y2, x3, y3. */
class Quad(@JvmField val points: FloatArray)
