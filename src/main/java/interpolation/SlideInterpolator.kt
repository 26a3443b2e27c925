/*
 * A quadratic ease-out, 1 − (1 − t)², so input 0.5 gives 0.75 and input 1 gives 1.
 */
package interpolation

import android.view.animation.Interpolator

/** Starts fast and slows to a stop. */
class SlideInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = 1f - (1f - input) * (1f - input)
}
