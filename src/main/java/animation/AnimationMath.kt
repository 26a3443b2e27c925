/*
 * Integer interpolation for animations where halves round upward: lerp(10, 0.25f, 20) gives 13,
 * and lerp(20, 0.25f, 10) gives 18.
 */
package animation

import kotlin.math.roundToInt

object AnimationMath {
    /** The value [fraction] of the way from [start] to [end], rounded: (0, 0.5f, 10) gives 5. */
    @JvmStatic
    fun lerp(start: Int, fraction: Float, end: Int): Int = start + (fraction * (end - start)).roundToInt()
}
