/*
 * Turns vector directions into degrees and folds angles into one period. For example, wrap(-90,
 * 360) gives 270 and wrap(450, 360) gives 90, because the first % keeps the sign and the second
 * one removes the added period.
 */
package geometry

import kotlin.math.atan2

/** Angles in degrees. */
object AngleMath {
    const val PERIOD = 360f

    /** The direction of (x, y) from the positive x axis, from -180 to 180. */
    @JvmStatic
    fun angleOf(x: Float, y: Float): Float = Math.toDegrees(atan2(y, x).toDouble()).toFloat()

    /** [value] brought into [0, period). */
    @JvmStatic
    fun wrap(value: Float, period: Float): Float = ((value % period) + period) % period
}
