/*
 * Interpolates centre x, centre y and radius independently and returns a new state each time; at
 * fraction 0.5, radii 0 and 200 give 100.
 */
package app.reveal

import android.animation.TypeEvaluator

/** Moves centre and radius linearly between two reveals. */
object RevealEvaluator {
    @JvmField
    val EVALUATOR = TypeEvaluator<RevealState> { f, start, end ->
        RevealState(
            start.centerX + f * (end.centerX - start.centerX),
            start.centerY + f * (end.centerY - start.centerY),
            start.radius + f * (end.radius - start.radius)
        )
    }
}
